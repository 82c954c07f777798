// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

import java.util.Collection;

/** The loaded elements of a to-many slot, handed to RelationList.setFromOJB. */
public class OJBFunctionalSetWrapper {
	final Collection<?> elements;

	public OJBFunctionalSetWrapper(Collection<?> elements) {
		this.elements = elements;
	}
}
