/*
 * Consistency exception with a fixed message about an empty name.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class EmptyNameException extends ConsistencyException {
	public EmptyNameException() {
		super("Name can not be empty.");
	}
}
