package pt.utl.ist.paws.core;

import java.util.Date;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * Anything planned and owned: projects, teams, iterations and work items. Each has a name, an
 * owner and comments, and records when it was created and last modified.
 */
public abstract class WorkDefinition extends WorkDefinition_Base {

    public static final String NAME_PROPERTY = "name";

    public static final String COMMENT_ROLE_PROPERTY = "comment";

    static {
	WorkDefinitionComments.addListener(new OneToManyRelationAdapter<WorkDefinition, Comment>("workDefinition",
		COMMENT_ROLE_PROPERTY, Comment.class));
    }

    protected WorkDefinition() {
	super();
	setCreation(new Date());
    }

    /**
     * Whatever a transaction changed in a work definition, or in its links, dates its
     * modification.
     */
    @Override
    protected void beforeCommit() {
	setModification(new Date());
    }

    /**
     * The kind shown in editor titles, for example "Story".
     */
    public abstract String getTypeName();

    @Override
    public void setName(String name) {
	String old = getName();
	super.setName(name);
	firePropertyChange(NAME_PROPERTY, old, name);
    }

    /**
     * Deletion asked for by a user. Subclasses refuse it with DeleteException when their state
     * does not permit it.
     */
    public void delete(Person user) {
	authorisedDelete();
    }

    @Override
    protected void authorisedDelete() {
	for (Comment comment : getCommentSet()) {
	    comment.delete();
	}
	removeOwner();
	super.authorisedDelete();
    }

    @ConsistencyPredicate(EmptyNameException.class)
    public final boolean nameIsNotEmpty() {
	return getName() != null && !getName().equals("");
    }

    @ConsistencyPredicate(WorkDefinitionWithoutOwner.class)
    public final boolean ownerIsSet() {
	return hasOwner();
    }

    @Override
    public String toString() {
	return getName();
    }

    public WorkDefinition(OJB ojb) {
	super(ojb);
    }

}
