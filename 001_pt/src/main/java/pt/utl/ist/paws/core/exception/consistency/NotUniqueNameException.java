/*
 * Consistency exception with a fixed message for a duplicate name.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class NotUniqueNameException extends ConsistencyException {
	public NotUniqueNameException() {
		super("Name must be unique.");
	}
}
