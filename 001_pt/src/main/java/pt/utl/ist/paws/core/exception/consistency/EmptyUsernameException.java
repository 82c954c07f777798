/*
 * Consistency exception with a fixed message about an empty username.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class EmptyUsernameException extends ConsistencyException {
	public EmptyUsernameException() {
		super("Username can not be empty.");
	}
}
