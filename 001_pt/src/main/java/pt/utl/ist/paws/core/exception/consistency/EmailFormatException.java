/*
 * Consistency exception with a fixed message about invalid email format.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class EmailFormatException extends ConsistencyException {
	public EmailFormatException() {
		super("Invalid email format.");
	}
}
