/*
 * Consistency exception whose fixed message reports a cycle among work items.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class CyclicWorkItemStructureException extends ConsistencyException {
	public CyclicWorkItemStructureException() {
		super("There is a cycle in your work item structure.");
	}
}
