// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

import net.sourceforge.landeria.stm.VBox;

/** A to-one end: the owner's box plus its foreign-key slot. */
public abstract class RoleOneFenix<C1, C2> implements Role<C1, C2> {
	final String slotName;

	public RoleOneFenix(String slotName) {
		this.slotName = slotName;
	}

	public abstract VBox<C2> getBox(C1 o1);

	public abstract void setFk(C1 o1, Integer fk);
}
