/*
 * Consistency exception with a fixed message for an item that has no owner.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class WorkDefinitionWithoutOwner extends ConsistencyException {
	public WorkDefinitionWithoutOwner() {
		super("The item must have a owner.");
	}
}
