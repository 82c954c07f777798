// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

import java.util.Set;

/** Called at commit after the consistency predicates passed, before the writes are published. */
public interface CommitListener {
	void beforePublish(Set<Object> written, Set<Object> deleted) throws Exception;
}
