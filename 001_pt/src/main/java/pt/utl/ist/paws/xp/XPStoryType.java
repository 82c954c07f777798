/*
 * A named story type that attaches itself to the single root domain object when it is built, and
 * whose toString is its name, so it shows as that name wherever it is printed.
 */
package pt.utl.ist.paws.xp;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

public class XPStoryType extends XPStoryType_Base {

    public XPStoryType(String name) {
        super();
        setName(name);
        setRootDomainObject(RootDomainObject.getInstance());
    }

    @Override
    public String toString() {
        return getName();
    }

    public XPStoryType(OJB ojb) {
        super(ojb);
    }

}
