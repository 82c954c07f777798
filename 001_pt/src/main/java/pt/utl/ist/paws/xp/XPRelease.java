/*
 * A release bound to a team: it is built with a name, a team and an owner, reports the type name
 * "Release" and narrows the inherited project to XPProject.
 */
package pt.utl.ist.paws.xp;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;

public class XPRelease extends XPRelease_Base {

    public static final String TYPE_NAME = "Release";

    public XPRelease(String name, Team team, Person owner) {
        super();
        setName(name);
        setTeam(team);
        setOwner(owner);
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    @Override
    public XPProject getProject() {
        // The cast throws ClassCastException if the release's project is not an XPProject.
        return (XPProject) super.getProject();
    }

    public XPRelease(OJB ojb) {
        super(ojb);
    }

}
