/*
 * Consistency exception with a fixed message for a duplicate username.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class NotUniqueUsernameException extends ConsistencyException {
	public NotUniqueUsernameException() {
		super("Username must be unique.");
	}
}
