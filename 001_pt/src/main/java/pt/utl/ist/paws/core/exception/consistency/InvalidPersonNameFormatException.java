/*
 * Consistency exception for a person name lacking a first or last name.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class InvalidPersonNameFormatException extends ConsistencyException {
	public InvalidPersonNameFormatException() {
		super("Must have at least a first and last name.");
	}
}
