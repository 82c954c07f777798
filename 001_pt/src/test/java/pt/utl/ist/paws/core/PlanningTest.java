/*
 * Checks planning rules on a shared owner, project and team. These are moving a story between
 * releases and the events that fires, keeping a started story in its iteration, refusing parent
 * cycles and negative estimates, and how a task totals its work, real time and assignee.
 */
package pt.utl.ist.paws.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.exception.consistency.CyclicWorkItemStructureException;
import pt.utl.ist.paws.core.exception.consistency.IncorrectPlannedState;
import pt.utl.ist.paws.core.exception.consistency.NegativeEstimateValueException;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

class PlanningTest extends DomainFixture {

	/**
	 * The fields are rebuilt before every test, after the fixture has reloaded the root, so the
	 * fixed username stays unique.
	 */
	private XPPerson owner;

	private XPProject project;

	private Team team;

	@BeforeEach
	void createTeam() {
		owner = person("ana", "Ana Silva");
		project = project("Paws", owner);
		team = team("Core", project, owner);
	}

	@Test
	void settingAStorysIterationMovesItAndTellsBothIterationsAndTheStory() {
		final XPRelease r1 = release("R1", team, 0, 10);
		final XPRelease r2 = release("R2", team, 11, 20);
		final XPStory story = story("Login", project);
		// The story is planned into R1 before any listener is attached, so the events recorded
		// below come only from the move to R2.
		run(() -> story.setIteration(r1));
		final List<String> events = new ArrayList<String>();
		r1.addSetChangeListener("workItem", e -> events.add("r1 " + e.getType() + " " + e.getChange()));
		r2.addSetChangeListener("workItem", e -> events.add("r2 " + e.getType() + " " + e.getChange()));
		story.addPropertyChangeListener("iteration", e -> events.add("story " + e.getNewValue()));
		run(() -> story.setIteration(r2));
		// The expected order is the removal from R1, then the story's iteration going to null,
		// then the addition to R2, then the story's new iteration. Each set event prints the story
		// by its name.
		assertEquals(List.of("r1 " + SetChangeEvent.REMOVAL + " Login", "story null", "r2 " + SetChangeEvent.ADDITION
				+ " Login", "story R2"), events);
		assertEquals(0, r1.getWorkItemCount());
		assertTrue(r2.hasWorkItem(story));
		assertSame(State.Planned, story.getState());
	}

	@Test
	void aStartedStoryCanNotBeTakenOutOfItsIteration() {
		final XPRelease release = release("R1", team, 0, 10);
		final XPStory story = story("Login", project);
		run(() -> {
			// Planning and starting happen in one transaction, because a story must be in an
			// iteration before it can be in the Implementation state.
			story.setIteration(release);
			story.setState(State.Implementation);
		});
		assertThrows(IncorrectPlannedState.class, () -> run(story::removeIteration));
		// The refused removal leaves the story in the same release.
		assertSame(release, story.getIteration());
	}

	@Test
	void workItemsCanNotContainEachOther() {
		final XPStory a = story("A", project);
		final XPStory b = story("B", project);
		run(() -> a.setParent(b));
		// A is already under B, so putting B under A would close a loop.
		assertThrows(CyclicWorkItemStructureException.class, () -> run(() -> b.setParent(a)));
	}

	@Test
	void anEstimateCanNotBeNegative() {
		final XPStory story = story("Login", project);
		assertThrows(NegativeEstimateValueException.class, () -> run(() -> story.setEstimate(-1)));
	}

	@Test
	void aTaskReportsItsWorkRealTimeAndAssignee() {
		final XPPerson bob = person("bob", "Bob Brown");
		// The task, its story, two weighted assignments and two episodes are all committed
		// together in this one transaction.
		final XPTask task = tx(() -> {
			final XPTask t = new XPTask();
			t.setName("Form");
			t.setOwner(owner);
			t.setParent(story("Login", project));
			new WorkAssignment(t, owner).setWeight(30);
			new WorkAssignment(t, bob).setWeight(70);
			episode(t, owner, 9, 11);
			episode(t, bob, 10, 11);
			return t;
		});
		// The episodes cover 9 to 11 (two hours) and 10 to 11 (one hour). Work adds them up to 3,
		// while real time is the covered span from 9 to 11, which is 2. The story reports its
		// task's work of 3, and the assignee is the person with the larger weight, 70 against 30.
		assertEquals(3, task.getWork());
		assertEquals(2, task.getRealTime());
		assertEquals(3, task.getParent().getWork());
		assertSame(bob, task.getAssignee());
	}

	/**
	 * Opens no transaction of its own, so it must be called inside one. Hours count from today's
	 * midnight, and the long literal keeps the millisecond product in long arithmetic.
	 */
	private static void episode(final XPTask task, final Person executor, final int fromHour, final int toHour) {
		final DevelopmentEpisode episode = new DevelopmentEpisode();
		episode.setWorkItem(task);
		episode.setExecutor(executor);
		episode.setStart(new java.util.Date(day(0).getTime() + fromHour * 3600000L));
		episode.setEnd(new java.util.Date(day(0).getTime() + toHour * 3600000L));
	}

}
