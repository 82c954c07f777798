/*
 * Consistency exception with a fixed message for overlapping iteration or release time frames.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class OverlapingTimeSpanException extends ConsistencyException {
	public OverlapingTimeSpanException() {
		super("The time frame is overlaping another iteration/release.");
	}
}
