// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

import jvstm.TransactionalCommand;

public abstract class OutputTransactionCommand<T> implements TransactionalCommand {
	private T output;

	public abstract T compute();

	public T getOutput() {
		return output;
	}

	public void doIt() {
		output = compute();
	}
}
