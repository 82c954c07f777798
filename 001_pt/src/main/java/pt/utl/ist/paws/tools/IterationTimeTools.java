package pt.utl.ist.paws.tools;

import java.util.Collection;
import java.util.Date;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPRelease;

/**
 * Finds a team's iterations by today's date, and the iteration after a given one.
 */
public final class IterationTimeTools {

	private IterationTimeTools() {
	}

	/**
	 * The team's release that includes today, or null.
	 */
	public static XPRelease getCurrentRelease(final Team team) {
		final Date today = new Date();
		for (final Iteration release : team.getIterationSet()) {
			if (release instanceof XPRelease && release.includes(today)) {
				return (XPRelease) release;
			}
		}
		return null;
	}

	/**
	 * The iteration of the team's current release that includes today, or null.
	 */
	public static XPIteration getCurrentIteration(final Team team) {
		final XPRelease release = getCurrentRelease(team);
		if (release != null) {
			final Date today = new Date();
			for (final Iteration iteration : release.getChildSet()) {
				if (iteration instanceof XPIteration && iteration.includes(today)) {
					return (XPIteration) iteration;
				}
			}
		}
		return null;
	}

	/**
	 * The sibling that starts next after the given iteration. Past the last iteration of a release
	 * it is the first iteration of the next release. Null when there is none.
	 */
	public static Iteration getNextIteration(final Iteration iteration) {
		Iteration next = earliest(iteration.getSiblingSet(), iteration.getStart());
		if (next == null && iteration.hasParent()) {
			final Iteration nextParent = getNextIteration(iteration.getParent());
			if (nextParent instanceof IterationComposite) {
				next = earliest(((IterationComposite) nextParent).getChildSet(), null);
			}
		}
		return next;
	}

	/**
	 * The iteration of the set with the earliest start after the given date (any start when null).
	 */
	private static Iteration earliest(final Collection<Iteration> iterations, final Date after) {
		Iteration earliest = null;
		for (final Iteration iteration : iterations) {
			final Date start = iteration.getStart();
			if (start != null && (after == null || start.after(after))
					&& (earliest == null || start.before(earliest.getStart()))) {
				earliest = iteration;
			}
		}
		return earliest;
	}

}
