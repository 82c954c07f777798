/*
 * Adds project behaviour on top of the persistent base: listeners on the team and work item
 * relations, defaults at creation, a change event for the start date, a name-uniqueness predicate
 * and cascading deletion. The no-argument constructor sets member work to 1.0 and links the global
 * root object, while the OJB constructor sets neither.
 */
package pt.utl.ist.paws.core;

import java.util.Date;
import java.util.Iterator;

import jvstm.cps.ConsistencyPredicate;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * Domain object corresponding to a Project.
 */
public abstract class Project extends Project_Base {
    
    public static final String START_PROPERTY = "start";
    public static final String TEAM_ROLE_PROPERTY = "team";
    public static final String WORKITEM_ROLE_PROPERTY = "workItem";
    public static final String ROOT_ROLE_PROPERTY = "rootDomainObject";
    
    static {
	// Registered once when the class loads. Each adapter gets the back-reference name "project",
	// the property name and the child class.
	ProjectTeams.addListener( new OneToManyRelationAdapter<Project, Team>( "project", TEAM_ROLE_PROPERTY, Team.class ) );
	ProjectWorkItems.addListener( new OneToManyRelationAdapter<Project, WorkItem>( "project", WORKITEM_ROLE_PROPERTY, WorkItem.class ) );
    }
    
    public Project() {
        super();
	super.setMemberWork( Double.valueOf( 1.0 ) );
        super.setRootDomainObject( RootDomainObject.getInstance() );
    }
    
    @Override
    public void setStart( Date start ) {
	// The old value is read before the write, so the change event can carry both the old and the
	// new date.
	Date old = this.getStart(); 
	super.setStart( start );
	firePropertyChange( START_PROPERTY, old, start );
    }
    
    /**
     * Fails when any other project under the root object has an equal name. For example, two
     * projects both named "Alpha" make each one's check return false.
     */
    @ConsistencyPredicate(NotUniqueNameException.class)
    public final boolean uniqueProjectName() {
	for ( Iterator iter = RootDomainObject.getInstance().getProjectSet().iterator(); iter.hasNext(); ) {
	    Project other = (Project) iter.next();
	    if ( other.equals( this ) ) {
		continue;
	    }
	    if ( other.getName().equals( this.getName() ) )
		return false;
	}
	return true;
    }
    
    @Override
    protected void authorisedDelete() {
	// Teams and work items are deleted first, then the root link is dropped, and the superclass
	// deletion runs last.
	for ( Team team : this.getTeamSet() ) {
	    team.authorisedDelete();
	}
	for ( WorkItem workItem : this.getWorkItemSet() ) {
	    workItem.authorisedDelete();
	}
	this.removeRootDomainObject();
	super.authorisedDelete();
    }

    public Project( OJB ojb ) {
	super( ojb );
    }

}
