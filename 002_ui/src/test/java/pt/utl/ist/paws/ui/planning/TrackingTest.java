/*
 * Opens the tracking pages of an iteration, a release and a story on Plan fixtures, then reads the
 * Overall section's labels as a list of strings and the data of the detail table or tree rows.
 * overall() collects labels until none are left, and reload() fires the section's reload link so
 * the figures can be checked after the data changes under an open page.
 */
package pt.utl.ist.paws.ui.planning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.editor.xp.iteration.TrackingPage;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

/** The tracking pages of an iteration, a release and a story: the overall figures and the detailed items. */
class TrackingTest {

	/**
	 * The Host is not kept; the page alone is returned for reading.
	 */
	private static FormPage open(Function<FormEditor, FormPage> page, DomainObject input) {
		Host host = new Host();
		return host.show(page.apply(host), input);
	}

	/** The texts of the labels of the page's Overall section, after its title. */
	private static List<String> overall(FormPage page) {
		List<String> texts = new ArrayList<String>();
		// Starts at index 1 to skip the title label and stops when widget throws
		// IndexOutOfBoundsException past the last label; a section with no labels after its title
		// gives an empty list.
		for (int i = 1;; i++) {
			try {
				texts.add(widget(page, 1, Label.class, i).getText());
			} catch (IndexOutOfBoundsException e) {
				return texts;
			}
		}
	}

	/**
	 * Row data gathered into a set, so order is ignored.
	 */
	private static Set<Object> rows(Item[] items) {
		return Stream.of(items).map(Item::getData).collect(Collectors.toSet());
	}

	@Test
	void trackAnIteration() {
		inUi(() -> {
			Plan plan = new Plan("TR1");
			XPStory done = plan.story("done", plan.i1, State.Completed);
			XPStory open = plan.story("open", plan.i1, null);
			// A story in r1 but not in i1; it is left out of both the iteration's counts and its
			// tree.
			plan.story("elsewhere", plan.r1, null);
			// i1 runs from day -10 to day 4, 15 days, so 15 × 8 = 120 hours; today to day 4 is 5
			// days, giving 5 × 8 = 40 expected remaining hours.
			FormPage page = open(TrackingPage::new, plan.i1);
			// 1 member, 15 days of 8 hours, 5 of them from today on
			assertEquals(List.of("Stories Completed", "1", "/", "2", "Remaining Hours:", "0h", "/", "120h", "Expected Remaining Hours:", "40h", "/",
					"120h"), overall(page));
			assertEquals(Set.of(done, open), rows(widget(page, 2, Tree.class, 0).getItems()));
		});
	}

	@Test
	void trackARelease() {
		inUi(() -> {
			Plan plan = new Plan("TR2");
			XPStory inIteration = plan.story("in iteration", plan.i1, State.Completed);
			XPStory inRelease = plan.story("in release", plan.r1, null);
			plan.story("next release", plan.r2, null);
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.release.TrackingPage::new, plan.r1);
			// Skipping the caption, 1 of 2 stories completed: the one in i1 and the one directly
			// in r1 both count, while the story in r2 does not.
			assertEquals(List.of("1", "/", "2"), overall(page).subList(1, 4));
			assertEquals(Set.of(inIteration, inRelease), rows(widget(page, 2, Table.class, 0).getItems()));
		});
	}

	@Test
	void trackAStory() {
		inUi(() -> {
			Plan plan = new Plan("TR3");
			XPStory story = plan.story("story", plan.i1, null);
			XPTask written = Plan.task(story, "written", 4, State.Completed);
			XPTask toWrite = Plan.task(story, "to write", 6, State.Proposed);
			FormPage page = open(pt.utl.ist.paws.ui.editor.xp.story.TrackingPage::new, story);
			// The tasks' estimates add up to 4 + 6 = 10 hours in total, and one of the two tasks
			// is completed.
			assertEquals(List.of("Complete Tasks:", "1", "/", "2", "Hours Reamining:", "0h", "/", "10h"), overall(page));
			assertEquals(Set.of(written, toWrite), rows(widget(page, 2, Table.class, 0).getItems()));
		});
	}

	/** Runs the section's Reload tracking data link. */
	private static void reload(FormPage page) {
		// A KeyDown with '\r' activates the hyperlink, standing in for a click on it.
		Event enter = new Event();
		enter.character = '\r';
		widget(page, 1, ImageHyperlink.class, 0).notifyListeners(SWT.KeyDown, enter);
	}

	@Test
	void reloadingShowsTheFiguresAsTheyAreNow() {
		inUi(() -> {
			Plan plan = new Plan("TR reload");
			XPStory story = plan.story("story", plan.i1, null);
			XPTask task = Plan.task(story, "task", 4, State.Proposed);
			FormPage iteration = open(TrackingPage::new, plan.i1);
			FormPage tasks = open(pt.utl.ist.paws.ui.editor.xp.story.TrackingPage::new, story);
			// Both states change after the pages are open, in one transaction.
			tx(() -> {
				story.setState(State.Completed);
				task.setState(State.Completed);
				return null;
			});
			// Before a reload, the story page still shows 0 completed tasks, so the figures are
			// not refreshed on their own.
			assertEquals("0", overall(tasks).get(1));
			reload(iteration);
			reload(tasks);
			// After a reload, each page counts 1 completed out of 1.
			assertEquals(List.of("1", "/", "1"), overall(iteration).subList(1, 4));
			assertEquals(List.of("1", "/", "1"), overall(tasks).subList(1, 4));
		});
	}
}
