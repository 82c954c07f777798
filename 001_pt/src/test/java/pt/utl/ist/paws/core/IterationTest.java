/*
 * Checks the time rules for releases and iterations. An iteration must stay inside its release,
 * and a team's releases must not overlap. The end may not come before the start, and both dates
 * are required. Parent links may not form a cycle. It also checks how IterationTimeTools picks the
 * current and next iteration from today's date.
 */
package pt.utl.ist.paws.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import dml.runtime.RequiredSlotException;

import pt.utl.ist.paws.core.exception.consistency.CyclicIterationStructureException;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.core.exception.consistency.OverlapingTimeSpanException;
import pt.utl.ist.paws.tools.IterationTimeTools;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPRelease;

class IterationTest extends DomainFixture {

	/**
	 * Each call creates a new person with the same username, which the uniqueness rule would
	 * refuse, so a test can call this at most once.
	 */
	private Team team() {
		final XPPerson owner = person("ana", "Ana Silva");
		return team("Core", project("Paws", owner), owner);
	}

	@Test
	void anIterationMustLieWithinItsRelease() {
		final XPRelease release = release("R1", team(), 0, 20);
		// The release runs from day 0 to day 20 and the iteration asks for days 15 to 25, which
		// ends past the release.
		assertThrows(OutOfBoundsSubIterationException.class, () -> iteration("I1", release, 15, 25));
		iteration("I1", release, 0, 9);
		// Moving the release start to day 5 would leave the iteration's day-0 start outside it.
		// The one child left afterwards shows the refused move kept the release as it was.
		assertThrows(OutOfBoundsSubIterationException.class, () -> run(() -> release.setStart(day(5))));
		assertEquals(1, release.getChildCount());
	}

	@Test
	void releasesOfATeamMustNotOverlap() {
		final Team team = team();
		release("R1", team, 0, 10);
		release("R2", team, 11, 20);
		// R2 ends on day 20 and R3 starts on day 20. Sharing that single day already counts as
		// overlap, and the refused release is not kept.
		assertThrows(OverlapingTimeSpanException.class, () -> release("R3", team, 20, 30));
		assertEquals(2, team.getIterationCount());
	}

	@Test
	void theEndMustNotComeBeforeTheStart() {
		assertThrows(NegativeTimeSpanException.class, () -> release("R1", team(), 10, 0));
	}

	@Test
	void startAndEndAreRequired() {
		final Team team = team();
		final RequiredSlotException e = assertThrows(RequiredSlotException.class, () -> run(() -> {
			// Only the start is given, so the refusal names the missing slot "end".
			new XPRelease("R1", team, team.getOwner()).setStart(day(0));
		}));
		assertEquals("end", e.getSlotname());
	}

	@Test
	void iterationsCanNotContainEachOther() {
		final XPRelease r1 = release("R1", team(), 0, 10);
		final XPRelease r2 = tx(() -> {
			// R2 has no team and is made R1's parent in the same transaction, so that the later
			// reverse link would close a cycle.
			final XPRelease release = new XPRelease("R2", null, r1.getOwner());
			release.setStart(day(0));
			release.setEnd(day(10));
			r1.setParent(release);
			return release;
		});
		assertThrows(CyclicIterationStructureException.class, () -> run(() -> r2.setParent(r1)));
	}

	@Test
	void currentAndNextIterationsFollowTodaysDate() {
		final Team team = team();
		// Day 0 is today, so R1 (days -5 to 20) and I1 (days -5 to 4) are the current ones.
		final XPRelease r1 = release("R1", team, -5, 20);
		final XPRelease r2 = release("R2", team, 21, 40);
		final XPIteration i1 = iteration("I1", r1, -5, 4);
		final XPIteration i2 = iteration("I2", r1, 5, 14);
		final XPIteration i3 = iteration("I3", r2, 21, 30);
		assertSame(r1, IterationTimeTools.getCurrentRelease(team));
		assertSame(i1, IterationTimeTools.getCurrentIteration(team));
		assertSame(i2, IterationTimeTools.getNextIteration(i1));
		// The next iteration after I2 is I3, the first one in the next release, not null.
		assertSame(i3, IterationTimeTools.getNextIteration(i2));
		assertSame(r2, IterationTimeTools.getNextIteration(r1));
		assertNull(IterationTimeTools.getNextIteration(r2));
	}

}
