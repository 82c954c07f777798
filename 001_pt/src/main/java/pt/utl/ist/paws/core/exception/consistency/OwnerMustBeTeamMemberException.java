/*
 * Consistency exception for a team whose owner is not one of its members.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class OwnerMustBeTeamMemberException extends ConsistencyException {
	public OwnerMustBeTeamMemberException() {
		super("The owner of a team must be one of its members.");
	}
}
