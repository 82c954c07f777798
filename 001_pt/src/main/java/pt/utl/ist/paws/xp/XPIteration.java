/*
 * A release's iteration: it is built with a name, its parent release and an owner, reports the
 * type name "Iteration" and reads its release back from its parent.
 */
package pt.utl.ist.paws.xp;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.Person;

public class XPIteration extends XPIteration_Base {

    public static final String TYPE_NAME = "Iteration";

    /**
     * An iteration hangs from its release only; its team is the release's.
     */
    public XPIteration(String name, XPRelease release, Person owner) {
        super();
        setName(name);
        setParent(release);
        setOwner(owner);
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    /**
     * The cast throws ClassCastException if the parent was set to something other than an
     * XPRelease.
     */
    public XPRelease getRelease() {
        return (XPRelease) getParent();
    }

    public XPIteration(OJB ojb) {
        super(ojb);
    }

}
