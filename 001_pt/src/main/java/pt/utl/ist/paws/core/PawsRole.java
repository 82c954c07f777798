/*
 * A named role linked to people, attached to the root domain object when created and detached from
 * it and from every person when deleted.
 */
package pt.utl.ist.paws.core;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

/**
 * A named role people hold, for example "Manager".
 */
public class PawsRole extends PawsRole_Base {

    public PawsRole(String name) {
	super();
	setName(name);
	setRootDomainObject(RootDomainObject.getInstance());
    }

    @Override
    protected void authorisedDelete() {
	for (Person person : getPersonSet()) {
	    removePerson(person);
	}
	removeRootDomainObject();
	super.authorisedDelete();
    }

    public PawsRole(OJB ojb) {
	super(ojb);
    }

}
