package pt.utl.ist.paws.common.tools;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Team;

public class Velocity {

	public static final int HOURS_PER_DAY = 8;

	/**
	 * Hours the iteration's team can work in it: members times days (start and end included) times
	 * a working day, scaled by the project's memberWork. E.g. 2 members, 5 days, memberWork 1.0 give
	 * 80. Without a team or dates it is 0.
	 */
	public static int estimateVelocity(Iteration iteration) {
		Team team = iteration.getTeam();
		if (team == null || iteration.getStart() == null || iteration.getEnd() == null) {
			return 0;
		}
		int days = Days.daysBetween(new LocalDate(iteration.getStart()), new LocalDate(iteration.getEnd())).getDays() + 1;
		Double memberWork = team.getProject().getMemberWork();
		return (int) Math.round(team.getMemberCount() * Math.max(days, 0) * HOURS_PER_DAY * (memberWork == null ? 1.0 : memberWork));
	}
}
