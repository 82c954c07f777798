/*
 * Consistency exception with a fixed message for an end date before the start.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class NegativeTimeSpanException extends ConsistencyException {
	public NegativeTimeSpanException() {
		super("The end date must not be before the start date.");
	}
}
