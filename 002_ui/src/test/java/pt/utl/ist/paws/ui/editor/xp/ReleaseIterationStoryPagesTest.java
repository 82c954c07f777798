/*
 * Drives the Summary pages of the release, iteration and story editors through their SWT widgets
 * inside inUi, then calls doSave and checks the domain objects. Each test builds its data in
 * transactions through release() and story(), and opens the page with open(), which keeps the Host
 * in _host so close() can dispose its shell afterwards. A refused save is read back from
 * _host.messages() as a "field: message" string, and the test checks that the domain value kept
 * its old state.
 */
package pt.utl.ist.paws.ui.editor.xp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.select;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;
import static pt.utl.ist.paws.ui.UiTestSupport.widget;

import java.util.Date;
import java.util.List;
import java.util.function.Function;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormPage;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.view.xp.theme.ThemeTableViewerFactory;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTheme;

/** The Summary pages of the release, iteration and story editors, edited through their widgets and saved. */
class ReleaseIterationStoryPagesTest {

	/**
	 * Suffix for project names, so each release() call makes a project with a new name, e.g.
	 * "Pages 1" then "Pages 2"; being static, it keeps counting across all tests in the run.
	 */
	private static int _count;

	/**
	 * close() disposes this host's shell, so every test must set it, through open() or directly as
	 * the theme test does.
	 */
	private Host _host;

	/**
	 * Makes a fresh Host, builds the page with that Host as its editor, and shows it on the input;
	 * the returned page is what the test types into and saves.
	 */
	private FormPage open(Function<Host, FormPage> page, DomainObject input) {
		_host = new Host();
		return _host.show(page.apply(_host), input);
	}

	/**
	 * Runs after each test so the shell opened by that test does not outlive it.
	 */
	@AfterEach
	void close() {
		_host._shell.dispose();
	}

	/**
	 * Month and day are 1-based calendar values in 2024, e.g. day(3, 31) is 31 March 2024, turned
	 * into a Date at the start of that day in the default zone.
	 */
	private static Date day(int month, int day) {
		return new LocalDate(2024, month, day).toDate();
	}

	/**
	 * One transaction makes a project starting 1 January, a team owned by and including the user,
	 * and release R1 spanning 1 January to 31 March 2024; the tests pick their dates against this
	 * span.
	 */
	private static XPRelease release() {
		return tx(() -> {
			XPProject project = new XPProject("Pages " + ++_count, user());
			project.setStart(day(1, 1));
			Team team = new Team("Team", project);
			team.setOwner(user());
			team.addMember(user());
			XPRelease release = new XPRelease("R1", team, user());
			release.setStart(day(1, 1));
			release.setEnd(day(3, 31));
			return release;
		});
	}

	/**
	 * The story's iteration is set to the release itself, so it sits in the release without being
	 * in any of its iterations.
	 */
	private static XPStory story(XPRelease release, String name) {
		return tx(() -> {
			XPStory story = new XPStory(release.getProject(), user(), user());
			story.setName(name);
			story.setIteration(release);
			return story;
		});
	}

	@Test
	void releaseSummarySavesNameDatesAndDescription() {
		inUi(() -> {
			XPRelease release = release();
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.release.SummaryPage::new, release);
			// The typed values reach the release only on doSave; dates are typed as yyyy-MM-dd, so
			// "2024-04-15" must end up as day(4, 15).
			widget(page, 0, Text.class, 0).setText("Launch");
			widget(page, 2, Text.class, 1).setText("2024-04-15");
			widget(page, 3, Text.class, 0).setText("First public release");
			page.doSave(null);
			assertEquals("Launch", release.getName());
			assertEquals(day(4, 15), release.getEnd());
			assertEquals("First public release", release.getDescription());
			// A successful save leaves the page clean.
			assertFalse(page.isDirty());
		});
	}

	@Test
	void releaseEndBeforeStartIsReportedUnderTimeAndNotSaved() {
		inUi(() -> {
			XPRelease release = release();
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.release.SummaryPage::new, release);
			// 1 December 2023 is before the release start of 1 January 2024, so the save is
			// refused with one message keyed "time" and the end stays 31 March.
			widget(page, 2, Text.class, 1).setText("2023-12-01");
			page.doSave(null);
			assertEquals(List.of("time: Start date is after the end date."), _host.messages());
			assertEquals(day(3, 31), release.getEnd());
		});
	}

	@Test
	void iterationSummarySavesItsDates() {
		inUi(() -> {
			XPRelease release = release();
			// Iteration I1 sits inside R1, from 1 to 14 January.
			XPIteration iteration = tx(() -> {
				XPIteration it = new XPIteration("I1", release, user());
				it.setStart(day(1, 1));
				it.setEnd(day(1, 14));
				return it;
			});
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.iteration.SummaryPage::new, iteration);
			// Both new dates, 15 to 28 January, stay within R1's January to March span, so the
			// save is accepted.
			widget(page, 2, Text.class, 0).setText("2024-01-15");
			widget(page, 2, Text.class, 1).setText("2024-01-28");
			page.doSave(null);
			assertEquals(day(1, 15), iteration.getStart());
			assertEquals(day(1, 28), iteration.getEnd());
		});
	}

	@Test
	void iterationOutsideItsReleaseIsReportedUnderStartAndNotSaved() {
		inUi(() -> {
			XPRelease release = release();
			XPIteration iteration = tx(() -> {
				XPIteration it = new XPIteration("I1", release, user());
				// I1 is placed in the last two weeks of R1, 18 to 31 March.
				it.setStart(day(3, 18));
				it.setEnd(day(3, 31));
				return it;
			});
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.iteration.SummaryPage::new, iteration);
			// 7 April is past R1's end of 31 March; the refusal is keyed "start" even though only
			// the end changed, and the end keeps its old value.
			widget(page, 2, Text.class, 1).setText("2024-04-07");
			page.doSave(null);
			assertEquals(List.of("start: This iteration's time span is outside the boundaries of the release."), _host.messages());
			assertEquals(day(3, 31), iteration.getEnd());
		});
	}

	@Test
	void storySummarySavesPropertiesEstimateAndTheme() {
		inUi(() -> {
			XPRelease release = release();
			XPStory story = story(release, "Login");
			// The theme must exist in the story's project before the page opens, so the theme
			// combo can offer "Security".
			tx(() -> new XPTheme("Security", release.getProject()));
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.story.SummaryPage::new, story);
			// The combos of the same section are picked by index; by what the assertions read
			// back, index 1 is the theme, 2 the type and 3 the priority.
			select(widget(page, 2, CCombo.class, 1), "Security");
			select(widget(page, 2, CCombo.class, 2), "Bug");
			select(widget(page, 2, CCombo.class, 3), "Very High");
			Spinner estimate = widget(page, 3, Spinner.class, 0);
			estimate.setSelection(13);
			// The Modify event is sent by hand so the page's listeners see the value set on the
			// spinner.
			estimate.notifyListeners(SWT.Modify, new Event());
			page.doSave(null);
			assertEquals("Security", story.getTheme().getName());
			assertEquals("Bug", story.getType().getName());
			assertEquals(Priority.VeryHigh, story.getPriority());
			assertEquals(13, story.getEstimate());
		});
	}

	@Test
	void storyTakingAnotherStorysNameIsReportedUnderNameAndNotSaved() {
		inUi(() -> {
			XPRelease release = release();
			// "Login" is made first in the same project, so renaming "Logout" to it collides; the
			// refusal is keyed "name" and the story keeps "Logout".
			story(release, "Login");
			XPStory story = story(release, "Logout");
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.story.SummaryPage::new, story);
			widget(page, 0, Text.class, 0).setText("Login");
			page.doSave(null);
			assertEquals(List.of("name: Name not unique."), _host.messages());
			assertEquals("Logout", story.getName());
		});
	}

	@Test
	void aNegativeEstimateIsRefusedByTheSpinner() {
		inUi(() -> {
			XPStory story = story(release(), "Login");
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.story.SummaryPage::new, story);
			Spinner estimate = widget(page, 3, Spinner.class, 0);
			// An SWT Spinner adjusts a selection outside its range to fall within it, so the value
			// never reaches the story and the estimate stays 0.
			estimate.setSelection(-5);
			estimate.notifyListeners(SWT.Modify, new Event());
			page.doSave(null);
			assertEquals(0, story.getEstimate());
		});
	}

	/**
	 * H2 (the project page's Themes "Remove" link) needs a running workbench: the link's icon comes
	 * from PlatformUI.getWorkbench(). Its transaction and the themes table it updates are run here.
	 */
	@Test
	void removingAThemeTakesItOffTheProjectsThemesTable() {
		inUi(() -> {
			XPProject project = release().getProject();
			XPTheme theme = tx(() -> new XPTheme("Security", project));
			// No page is opened here; the Host is made only for its shell, which close() then
			// disposes.
			_host = new Host();
			// The table is bound to the project's "theme" set through a DmlObservableSet, so it
			// follows changes to that set without being refreshed by the test.
			Table table = new ThemeTableViewerFactory(null, _host._shell, null).makeTableViewer(
					new DmlObservableSet<XPProject, XPTheme>(project, "theme")).getTable();
			assertEquals(1, table.getItemCount());
			// Taking the theme off the project and deleting it run in one transaction; the table
			// drops its row when the set changes, with no call on the table.
			Transaction.withTransaction(() -> {
				project.removeTheme(theme);
				Transaction.deleteObject(theme);
			});
			assertEquals(0, table.getItemCount());
			assertTrue(project.getThemeSet().isEmpty());
		});
	}
}
