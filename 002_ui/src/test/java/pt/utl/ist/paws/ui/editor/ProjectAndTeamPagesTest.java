/*
 * Each test builds its own project through project() in a transaction, shows one page in a fresh
 * Host, drives its widgets, calls doSave(null), and checks either the domain objects or the Host's
 * header messages. Sections are found by part index with widget, or by title with table. Drag and
 * drop is simulated with move. Everything created stays in the shared domain for the run, so
 * project names are kept unique through _count, and the logged-in user is always the owner and a
 * member of every team, which gives him the owner-only parts of the members page.
 */
package pt.utl.ist.paws.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.move;
import static pt.utl.ist.paws.ui.UiTestSupport.person;
import static pt.utl.ist.paws.ui.UiTestSupport.select;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;
import static pt.utl.ist.paws.ui.UiTestSupport.widget;

import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.editor.core.team.TeamMembersPage;
import pt.utl.ist.paws.ui.editor.core.team.TeamSummaryPage;
import pt.utl.ist.paws.ui.editor.xp.project.SummaryPage;
import pt.utl.ist.paws.ui.editor.xp.project.TeamPage;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;

/** The project editor's Summary and Team pages and the team editor's pages, edited through their widgets and saved. */
class ProjectAndTeamPagesTest {
	/**
	 * Incremented once per project, so for example the third project built is "Project 3".
	 */
	private static int _count;

	/**
	 * Kept in a constant so that the test which clears the date can check that the start is still
	 * this exact value.
	 */
	private static final Date START = new LocalDate(2024, 1, 1).toDate();

	/** A project of the user with one team per given name; the user owns each team and is in it. */
	private static XPProject project(String... teams) {
		return tx(() -> {
			XPProject project = new XPProject("Project " + ++_count, user());
			project.setStart(START);
			for (String name : teams) {
				Team team = new Team(name, project);
				team.setOwner(user());
				team.addMember(user());
			}
			return project;
		});
	}

	private static Team team(XPProject project, String name) {
		// findFirst().get() throws NoSuchElementException when no team has that name; team names
		// are assumed unique within a project.
		return project.getTeamSet().stream().filter(t -> t.getName().equals(name)).findFirst().get();
	}

	/** The table of the section titled title. */
	private static Table table(FormPage page, String title) {
		IFormPart[] parts = page.getManagedForm().getParts();
		for (int i = 0; i < parts.length; i++) {
			// Every part is cast to SectionPart, so a part that is not a section throws
			// ClassCastException before any later title is checked; titles must match exactly.
			if (((SectionPart) parts[i]).getSection().getText().equals(title)) {
				return widget(page, i, Table.class, 0);
			}
		}
		// Reached when no section has that title; the title is carried in the exception so a
		// failing test names what it looked for.
		throw new IllegalArgumentException(title);
	}

	/**
	 * The project's Summary page as far as it builds without a workbench: the Themes section's remove
	 * button takes the workbench's shared images, so the page holds the sections above it.
	 */
	private static SummaryPage summary(Host host, XPProject project) {
		SummaryPage page = new SummaryPage(host);
		// assertThrows both checks that the build fails and swallows the failure. Host.show still
		// lays out the shell in its finally block, and the parts built before the Themes section,
		// indexes 0 to 2, remain usable.
		assertThrows(IllegalStateException.class, () -> host.show(page, project));
		return page;
	}

	@Test
	void projectSummarySavesNameOwnerAndStart() {
		inUi(() -> {
			XPProject project = project();
			XPPerson owen = person("Owen", "Keller");
			Host host = new Host();
			SummaryPage page = summary(host, project);
			// _count was just incremented by project(), so a project named "Project 3" becomes
			// "Renamed 3" and the new name cannot clash with another project's.
			widget(page, 0, Text.class, 0).setText("Renamed " + _count);
			// The combo's items are people's toString texts, and select picks the item by its
			// exact text.
			select(widget(page, 0, CCombo.class, 0), owen.toString());
			widget(page, 1, Text.class, 0).setText("2024-02-01");
			page.doSave(null);
			assertEquals("Renamed " + _count, project.getName());
			assertEquals(owen, project.getOwner());
			assertEquals(new LocalDate(2024, 2, 1).toDate(), project.getStart());
			// A successful save must clear the dirty state; a refused save would leave the page
			// dirty.
			assertFalse(page.isDirty());
		});
	}

	@Test
	void clearingTheStartDateShowsTheStartMessageAndKeepsTheDate() {
		inUi(() -> {
			XPProject project = project();
			Host host = new Host();
			SummaryPage page = summary(host, project);
			widget(page, 1, Text.class, 0).setText("");
			// The empty date is refused at save time with a message keyed "start", and the project
			// keeps START.
			page.doSave(null);
			assertEquals(List.of("start: Start date is mandatory"), host.messages());
			assertEquals(START, project.getStart());
		});
	}

	@Test
	void developmentPaceSetsTheDefaultDurations() {
		inUi(() -> {
			XPProject project = project();
			Host host = new Host();
			SummaryPage page = summary(host, project);
			// Spinner 0 sets the release period and spinner 1 the iteration period; because 30 and
			// 10 differ, swapping them would fail the checks.
			widget(page, 2, Spinner.class, 0).setSelection(30);
			widget(page, 2, Spinner.class, 1).setSelection(10);
			page.doSave(null);
			assertEquals(30, project.getReleasePeriod());
			assertEquals(10, project.getIterationPeriod());
		});
	}

	@Test
	void teamSummarySavesNameAndDescription() {
		inUi(() -> {
			Team team = team(project("Red"), "Red");
			Host host = new Host();
			// The team summary page builds fully without a workbench, so it is shown directly;
			// name is in part 0 and description in part 2.
			TeamSummaryPage page = host.show(new TeamSummaryPage(host), team);
			widget(page, 0, Text.class, 0).setText("Blue");
			widget(page, 2, Text.class, 0).setText("Front end");
			page.doSave(null);
			assertEquals("Blue", team.getName());
			assertEquals("Front end", team.getDescription());
		});
	}

	@Test
	void aDuplicateTeamNameShowsTheMessageAndChangesNothing() {
		inUi(() -> {
			Team red = team(project("Red", "Green"), "Red");
			Host host = new Host();
			TeamSummaryPage page = host.show(new TeamSummaryPage(host), red);
			widget(page, 0, Text.class, 0).setText("Green");
			widget(page, 2, Text.class, 0).setText("Lost");
			page.doSave(null);
			// The message key here is the exception's class name, not a field key as in the
			// project tests; the valid description is also not saved, so the refusal covers the
			// whole save.
			assertEquals(List.of(NotUniqueNameException.class.getName() + ": Name must be unique."), host.messages());
			assertEquals("Red", red.getName());
			assertNull(red.getDescription());
		});
	}

	@Test
	void membersPageAddsTheDraggedPerson() {
		inUi(() -> {
			Team team = team(project("Red"), "Red");
			XPPerson ana = person("Ana", "Silva");
			Host host = new Host();
			TeamMembersPage page = host.show(new TeamMembersPage(host), team);
			widget(page, 2, Text.class, 0).setText(ana.getUsername());
			widget(page, 2, Button.class, 0).notifyListeners(SWT.Selection, new Event());
			// Exactly one hit shows that the unique username matched only Ana before she is
			// dragged.
			assertEquals(1, table(page, "User Search").getItemCount());
			// move selects Ana's row, fires Drop on the Members table's drop target, then fires
			// DragEnd on the search table with the drop's detail.
			move(table(page, "User Search"), table(page, "Members"), ana);
			page.doSave(null);
			assertTrue(team.hasMember(ana));
		});
	}

	@Test
	void onlyTheTeamOwnerGetsTheSearchAndDragAndDrop() {
		inUi(() -> {
			Team team = team(project("Red"), "Red");
			XPPerson ana = person("Ana", "Silva");
			tx(() -> {
				team.addMember(ana);
				team.setOwner(ana);
				return null;
			});
			Host host = new Host();
			TeamMembersPage page = host.show(new TeamMembersPage(host), team);
			// The team's owner is now Ana, so the user gets only two parts, without the search
			// section, and no drop target is registered on Members.
			assertEquals(2, page.getManagedForm().getParts().length);
			assertNull(table(page, "Members").getData(DND.DROP_TARGET_KEY));
		});
	}

	@Test
	void removingTheOwnerFromTheTeamShowsTheMemberMessageAndKeepsHim() {
		inUi(() -> {
			Team team = team(project("Red"), "Red");
			Host host = new Host();
			TeamMembersPage page = host.show(new TeamMembersPage(host), team);
			// Dragging the owner out of Members is accepted by the tables, but the save refuses it
			// with a "member" message and he stays in the team.
			move(table(page, "Members"), table(page, "User Search"), user());
			page.doSave(null);
			assertEquals(List.of("member: Can not remove the owner from the team"), host.messages());
			assertTrue(team.hasMember(user()));
		});
	}

	@Test
	void teamPageMovesAPersonBetweenTeams() {
		inUi(() -> {
			XPProject project = project("Red", "Blue");
			Person ana = person("Ana", "Silva");
			tx(() -> {
				team(project, "Red").addMember(ana);
				return null;
			});
			Host host = new Host();
			TeamPage page = host.show(new TeamPage(host), project);
			// Each team of the project gets its own table, titled "Team " followed by the team's
			// name.
			move(table(page, "Team Red"), table(page, "Team Blue"), ana);
			page.doSave(null);
			assertFalse(team(project, "Red").hasMember(ana));
			assertTrue(team(project, "Blue").hasMember(ana));
		});
	}
}
