/*
 * Named task type that joins the root domain object when built from a name and prints as that
 * name; the OJB constructor does neither.
 */
package pt.utl.ist.paws.xp;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

public class XPTaskType extends XPTaskType_Base {

    public XPTaskType(String name) {
        super();
        setName(name);
        setRootDomainObject(RootDomainObject.getInstance());
    }

    @Override
    public String toString() {
        return getName();
    }

    public XPTaskType(OJB ojb) {
        super(ojb);
    }

}
