// Replacement for the JVSTM runtime (jvstm); no registry serves it. Written from its callers.
package jvstm;

/** Handle of the transaction running on the current thread. */
public abstract class Transaction {
	private static final ThreadLocal<Transaction> CURRENT = new ThreadLocal<Transaction>();

	/** The current thread's transaction, null outside one. */
	public static Transaction current() {
		return CURRENT.get();
	}

	protected static void setCurrent(Transaction tx) {
		CURRENT.set(tx);
	}
}
