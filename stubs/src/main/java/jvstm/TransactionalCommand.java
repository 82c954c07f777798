// Replacement for the JVSTM runtime (jvstm); no registry serves it. Written from its callers.
package jvstm;

public interface TransactionalCommand {
	void doIt();
}
