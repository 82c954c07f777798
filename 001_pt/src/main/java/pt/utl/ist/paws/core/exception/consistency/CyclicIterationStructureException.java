/*
 * Consistency exception whose fixed message reports a cycle among iterations.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class CyclicIterationStructureException extends ConsistencyException {
	public CyclicIterationStructureException() {
		super("There is a cycle in your iteration structure.");
	}
}
