/*
 * Consistency exception for a started item removed from its release or iteration.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class IncorrectPlannedState extends ConsistencyException {
	public IncorrectPlannedState() {
		super("A started item can not be taken out of its release or iteration.");
	}
}
