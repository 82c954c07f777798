package pt.utl.ist.paws.core;

import jvstm.cps.ConsistencyPredicate;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.EmailFormatException;
import pt.utl.ist.paws.core.exception.consistency.EmptyUsernameException;
import pt.utl.ist.paws.core.exception.consistency.InvalidPersonNameFormatException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueUsernameException;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.log.Log;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * A user. The name holds at least a first and a last name; the short name is those two.
 */
public abstract class Person extends Person_Base {

    public static final String NAME_PROPERTY = "name";

    public static final String SHORT_NAME_PROPERTY = "shortName";

    public static final String PART_ROLE_PROPERTY = "part";

    static {
	PersonAssignedWorkItems.addListener(new OneToManyRelationAdapter<Person, WorkAssignment>("performer",
		PART_ROLE_PROPERTY, WorkAssignment.class));
    }

    protected Person() {
	super();
	setRootDomainObject(RootDomainObject.getInstance());
    }

    /**
     * The first and the last word of the name, for example "Ana Maria Silva" gives "Ana Silva".
     */
    public String getShortName() {
	if (getName() == null) {
	    return null;
	}
	String[] words = getName().trim().split("\\s+");
	return words.length < 2 ? words[0] : words[0] + " " + words[words.length - 1];
    }

    @Override
    public void setName(String name) {
	String old = getName();
	String oldShortName = getShortName();
	super.setName(name);
	firePropertyChange(NAME_PROPERTY, old, name);
	firePropertyChange(SHORT_NAME_PROPERTY, oldShortName, getShortName());
    }

    /**
     * A person still in a team or owning work can not be deleted. Their assignments, comments and
     * recorded time go with them; their roles and logs are only unlinked.
     */
    @Override
    protected void authorisedDelete() {
	if (hasAnyTeam() || hasAnyOwned()) {
	    throw new DeleteException();
	}
	for (WorkAssignment part : getPartSet()) {
	    part.delete();
	}
	for (Comment comment : getCommentSet()) {
	    comment.delete();
	}
	for (DevelopmentEpisode episode : getEpisodeSet()) {
	    episode.delete();
	}
	for (DevelopmentDay day : getWorkDaySet()) {
	    day.delete();
	}
	for (Log log : getLogSet()) {
	    removeLog(log);
	}
	for (PawsRole role : getRoleSet()) {
	    removeRole(role);
	}
	removeRootDomainObject();
	super.authorisedDelete();
    }

    @ConsistencyPredicate(EmptyUsernameException.class)
    public final boolean usernameIsNotEmpty() {
	return !"".equals(getUsername());
    }

    @ConsistencyPredicate(NotUniqueUsernameException.class)
    public final boolean usernameIsUnique() {
	for (Person other : RootDomainObject.getInstance().getPersonSet()) {
	    if (other != this && other.getUsername() != null && other.getUsername().equals(getUsername())) {
		return false;
	    }
	}
	return true;
    }

    @ConsistencyPredicate(InvalidPersonNameFormatException.class)
    public final boolean nameHasFirstAndLast() {
	return getName() == null || getName().trim().split("\\s+").length >= 2;
    }

    /**
     * An "@" with a "." somewhere after it.
     */
    @ConsistencyPredicate(EmailFormatException.class)
    public final boolean emailIsWellFormed() {
	if (getEmail() == null) {
	    return true;
	}
	String[] parts = getEmail().split("@");
	return parts.length >= 2 && parts[1].contains(".");
    }

    @Override
    public String toString() {
	return getShortName();
    }

    public Person(OJB ojb) {
	super(ojb);
    }

}
