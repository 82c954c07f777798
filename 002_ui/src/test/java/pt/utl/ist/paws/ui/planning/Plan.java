/*
 * Builds a planning fixture dated relative to today: a project started 60 days ago, its user's
 * team, release R1 from 10 days ago to 19 days ahead, R2 from day 20 to day 49, and R1's
 * iterations I1 (day -10 to day 4) and I2 (day 5 to day 19). Each object is made in its own
 * transaction by the constructor; story() and task() then add work items under them. Because the
 * spans move with the current date, I1 and R1 always hold today and R2 and I2 always come after
 * them.
 */
package pt.utl.ist.paws.ui.planning;

import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;

import java.util.Date;

import org.joda.time.LocalDate;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

/** A project whose team of the user has release r1 (holding today) and r2 after it; r1 holds iterations i1 (today) and i2. */
final class Plan {
	final XPProject project;
	final Team team;
	final XPRelease r1, r2;
	final XPIteration i1, i2;

	Plan(String name) {
		project = tx(() -> {
			XPProject p = new XPProject(name, user());
			p.setStart(day(-60));
			Team t = new Team(name + " team", p);
			t.setOwner(user());
			t.addMember(user());
			return p;
		});
		// The project transaction returns only the project, so the team is read back from it; at
		// this point the set holds just that one team.
		team = project.getTeamSet().iterator().next();
		r1 = tx(() -> dates(new XPRelease("R1", team, user()), -10, 19));
		r2 = tx(() -> dates(new XPRelease("R2", team, user()), 20, 49));
		i1 = tx(() -> dates(new XPIteration("I1", r1, user()), -10, 4));
		i2 = tx(() -> dates(new XPIteration("I2", r1, user()), 5, 19));
	}

	XPStory story(String name, Iteration iteration, State state) {
		return tx(() -> {
			// Every story gets an estimate of 5; a null iteration leaves it in the backlog and a
			// null state keeps the state the constructor gave it.
			XPStory story = new XPStory(project, user(), null);
			story.setName(name);
			story.setEstimate(5);
			story.setIteration(iteration);
			if (state != null) {
				story.setState(state);
			}
			return story;
		});
	}

	static XPTask task(XPStory story, String name, int estimate, State state) {
		return tx(() -> {
			XPTask task = new XPTask();
			task.setName(name);
			task.setOwner(user());
			task.setParent(story);
			task.setEstimate(estimate);
			task.setState(state);
			return task;
		});
	}

	/**
	 * Generic so callers get back an XPRelease or XPIteration without a cast; it changes the
	 * domain object, so callers run it inside tx.
	 */
	static <I extends Iteration> I dates(I iteration, int from, int to) {
		iteration.setStart(day(from));
		iteration.setEnd(day(to));
		return iteration;
	}

	/**
	 * Offset in days from today: 0 is today, -10 is ten days ago, 19 is nineteen days ahead.
	 */
	private static Date day(int offset) {
		return new LocalDate().plusDays(offset).toDate();
	}
}
