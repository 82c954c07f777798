/*
 * Tests the release and iteration planning pages on Plan fixtures: stories are dragged between the
 * planned and unplanned tables, the page is saved, and stories are postponed through the table's
 * context menu. open() shows a page on a new Host kept in _host, table() picks one of the two
 * tables, and move() drags a story from one table to the other. Refusals come two ways: as
 * dialogs, captured by closeDialogs under a given title before the action runs, or as "field:
 * message" entries that _host.messages() returns after a refused save.
 */
package pt.utl.ist.paws.ui.planning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.closeDialogs;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.move;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;
import static pt.utl.ist.paws.ui.UiTestSupport.widget;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.beans.RecursiveWorkItemAtoms;
import pt.utl.ist.paws.ui.editor.xp.iteration.PlanningPage;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

/** The planning pages of a release and of an iteration: drag and drop between their tables, save, postpone. */
class PlanningTest {
	/**
	 * Page constructors taking the editor; open() applies them to the Host, which serves as that
	 * editor.
	 */
	private static final Function<FormEditor, FormPage> RELEASE = pt.utl.ist.paws.ui.editor.xp.release.PlanningPage::new;

	private static final Function<FormEditor, FormPage> ITERATION = PlanningPage::new;

	/**
	 * Static and replaced by each open(), so messages() always reports on the page opened last.
	 */
	private static Host _host;

	private static FormPage open(Function<FormEditor, FormPage> page, DomainObject input) {
		_host = new Host();
		return _host.show(page.apply(_host), input);
	}

	/** The planned (0) or unplanned (1) stories' table. */
	private static Table table(FormPage page, int which) {
		// The planned table is in section 1 and the unplanned one in section 2.
		return widget(page, 1 + which, Table.class, 0);
	}

	/**
	 * Items are matched by identity on their data; if none matches, the selection is left as it
	 * was.
	 */
	private static void select(Table table, Object element) {
		for (TableItem item : table.getItems()) {
			if (item.getData() == element) {
				table.setSelection(item);
			}
		}
	}

	/** Runs the postpone item of the planned stories' context menu on the story. */
	private static void postpone(FormPage page, XPStory story) {
		select(table(page, 0), story);
		// The first item of the planned table's menu is postpone; its Selection listeners are
		// fired directly with an empty Event.
		table(page, 0).getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void planARelease() {
		inUi(() -> {
			Plan plan = new Plan("PL1");
			// backlog has no iteration; planned is in i1, which lies in r1, so it appears in r1's
			// planned table.
			XPStory backlog = plan.story("backlog", null, null);
			XPStory planned = plan.story("planned", plan.i1, null);
			FormPage page = open(RELEASE, plan.r1);
			move(table(page, 1), table(page, 0), backlog);
			move(table(page, 0), table(page, 1), planned);
			// Dragging only marks the page dirty; the stories change on save.
			assertTrue(page.isDirty());
			assertFalse(backlog.hasIteration());
			page.doSave(null);
			// After the save, backlog belongs to r1 as Planned, and planned has lost its iteration
			// and gone back to Proposed.
			assertEquals(plan.r1, backlog.getIteration());
			assertEquals(State.Planned, backlog.getState());
			assertFalse(planned.hasIteration());
			assertEquals(State.Proposed, planned.getState());
			assertFalse(page.isDirty());
		});
	}

	@Test
	void aStartedStoryDroppedOutOfTheReleaseIsRefusedAndStays() {
		inUi(() -> {
			Plan plan = new Plan("PL1 started");
			XPStory started = plan.story("started", plan.i1, State.Implementation);
			FormPage page = open(RELEASE, plan.r1);
			// Registered before the drag so the dialog raised during it is captured and closed;
			// shown fills up as dialogs appear.
			List<String> shown = closeDialogs("Operation not possible");
			move(table(page, 0), table(page, 1), started);
			assertTrue(shown.contains("It's not possible to take stories out of a release if the story is already started."));
			// The drop is refused at once, so the page stays clean and the story keeps i1.
			assertFalse(page.isDirty());
			assertEquals(plan.i1, started.getIteration());
		});
	}

	@Test
	void anAssignedStoryTakenOutOfTheReleaseIsRefusedOnSave() {
		inUi(() -> {
			Plan plan = new Plan("PL1 assigned");
			// An Assigned story placed straight in r1: the drag is accepted, but the save is
			// refused under "state" and the story stays in r1.
			XPStory assigned = plan.story("assigned", plan.r1, State.Assigned);
			FormPage page = open(RELEASE, plan.r1);
			move(table(page, 0), table(page, 1), assigned);
			page.doSave(null);
			assertEquals(List.of("state: It's not possible to take stories out of a release if the story is already started."), _host.messages());
			assertEquals(plan.r1, assigned.getIteration());
		});
	}

	@Test
	void postponeToTheNextRelease() {
		inUi(() -> {
			Plan plan = new Plan("PL2");
			XPStory story = plan.story("story", plan.i1, null);
			// A story postponed from r1's planned table moves to r2, the release after r1.
			postpone(open(RELEASE, plan.r1), story);
			assertEquals(plan.r2, story.getIteration());
		});
	}

	@Test
	void postponeIsRefusedForAStartedStoryAndPastTheLastRelease() {
		inUi(() -> {
			Plan plan = new Plan("PL2 refused");
			XPStory started = plan.story("started", plan.r1, State.Implementation);
			XPStory last = plan.story("last", plan.r2, null);
			// Two refusals share one title: the story in Implementation counts as started, and r2
			// has no release after it.
			List<String> shown = closeDialogs("Invalid Operation");
			postpone(open(RELEASE, plan.r1), started);
			postpone(open(RELEASE, plan.r2), last);
			assertTrue(shown.containsAll(List.of("Can not postpone already started item.", "Can not postpone if there is no next release in the project.")));
			assertEquals(plan.r1, started.getIteration());
			assertEquals(plan.r2, last.getIteration());
		});
	}

	@Test
	void planAnIteration() {
		inUi(() -> {
			Plan plan = new Plan("PL3");
			XPStory inRelease = plan.story("in release", plan.r1, null);
			XPStory inIteration = plan.story("in iteration", plan.i1, null);
			FormPage page = open(ITERATION, plan.i1);
			// On i1's page, stories of r1 that are not in i1 appear in the unplanned table, so
			// inRelease can be dragged in and inIteration back out to r1.
			move(table(page, 1), table(page, 0), inRelease);
			move(table(page, 0), table(page, 1), inIteration);
			page.doSave(null);
			assertEquals(plan.i1, inRelease.getIteration());
			assertEquals(plan.r1, inIteration.getIteration());
		});
	}

	@Test
	void aStartedStoryDroppedOutOfTheIterationIsRefused() {
		inUi(() -> {
			Plan plan = new Plan("PL3 started");
			// A Completed story is refused when dropped out; the following save leaves it in i1.
			XPStory started = plan.story("started", plan.i1, State.Completed);
			FormPage page = open(ITERATION, plan.i1);
			List<String> shown = closeDialogs("Operation not possible");
			move(table(page, 0), table(page, 1), started);
			page.doSave(null);
			assertTrue(shown.contains("It's not possible to take stories out of an iteration if the story is already started."));
			assertEquals(plan.i1, started.getIteration());
		});
	}

	@Test
	void postponeToTheNextIteration() {
		inUi(() -> {
			Plan plan = new Plan("PL4");
			XPStory story = plan.story("story", plan.i1, null);
			// Postponing from i1 moves the story to i2, the next iteration of r1.
			postpone(open(ITERATION, plan.i1), story);
			assertEquals(plan.i2, story.getIteration());
		});
	}

	@Test
	void postponePastTheLastIterationIsRefused() {
		inUi(() -> {
			Plan plan = new Plan("PL4 last");
			// i2 is the last iteration of r1, so there is nothing to postpone into.
			XPStory story = plan.story("story", plan.i2, null);
			List<String> shown = closeDialogs("Invalid Operation");
			postpone(open(ITERATION, plan.i2), story);
			assertTrue(shown.contains("Can not postpone if there is no next iteration in the project."));
			assertEquals(plan.i2, story.getIteration());
		});
	}

	@Test
	void theAtomsOfAnIterationAreTheTasksBelowItsStoriesAtEveryDepth() {
		inUi(() -> {
			Plan plan = new Plan("PL atoms");
			XPStory story = plan.story("story", plan.i1, null);
			// part is a sub-story of story with no iteration of its own; it is reached only
			// through its parent.
			XPStory part = tx(() -> {
				XPStory created = new XPStory(plan.project, user(), null);
				created.setName("part");
				created.setParent(story);
				return created;
			});
			XPTask near = Plan.task(story, "near", 1, State.Proposed);
			XPTask deep = Plan.task(part, "deep", 1, State.Proposed);
			// Only tasks count as atoms, at both depths, and the stories themselves are left out;
			// Set.of ignores order but throws on a repeated element, so a task returned twice
			// would fail the test.
			assertEquals(Set.of(near, deep), Set.of(new RecursiveWorkItemAtoms<XPIteration, WorkItem>(plan.i1).toArray()));
		});
	}
}
