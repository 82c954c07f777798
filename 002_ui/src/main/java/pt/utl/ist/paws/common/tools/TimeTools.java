package pt.utl.ist.paws.common.tools;

import java.util.Calendar;
import java.util.Date;

public class TimeTools {

	/**
	 * The date the given number of days after start, e.g. a 5-day iteration starting on the 1st ends
	 * on calculateEndOfPeriod(start, 4), the 5th.
	 */
	public static Date calculateEndOfPeriod(Date start, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTime();
	}
}
