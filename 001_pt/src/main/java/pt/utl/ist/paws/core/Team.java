/*
 * Team domain object tied to a project, with members and iterations. The static block attaches
 * adapters to the TeamIterations and TeamMembers relations under the iteration and member property
 * names. nameIsUnique rejects a second team with the same name in one project. authorisedDelete
 * unlinks a team in a fixed order: iterations first, then members, who move to another team of the
 * project when one exists, then the project link, and last the parent deletion.
 */
package pt.utl.ist.paws.core;

import java.util.Collections;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.relationadapters.ManyToManyRelationAdapter;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

public class Team extends Team_Base {

    public static final String TYPE_NAME = "Team";
    
    public static final String MEMBER_ROLE_PROPERTY = "member";
    
    public static final String PROJECT_ROLE_PROPERTY = "project";

    public static final String ITERATION_ROLE_PROPERTY = "iteration";
    
    static {
        TeamIterations.addListener(new OneToManyRelationAdapter<Team, Iteration>("team", ITERATION_ROLE_PROPERTY,
                Iteration.class));
        TeamMembers.addListener(new ManyToManyRelationAdapter<Team, Person>("team", MEMBER_ROLE_PROPERTY));
    }

    public Team(final String name, final Project project) {
        super();
        super.setName(name);
        super.setProject(project);
    }

    public String getTypeName() {
	return Team.TYPE_NAME;
    }

    @ConsistencyPredicate(NotUniqueNameException.class)
    public final boolean nameIsUnique() {
        if (!hasProject()) {
            return true;
        }
        for (final Team team : getProject().getTeamSet()) {
            if (!team.equals(this) && team.getName().equals(getName())) {
        	return false;
            }
        }
        return true;
    }

    protected void authorisedDelete() {
        for (Iteration iteration : this.getIterationSet()) {
            iteration.authorisedDelete();
        }

        Team replacement = null;
        // The replacement is the first other team the project's team set yields. A team without a
        // project scans an empty set, so its members are only removed.
        for (Team team : hasProject() ? this.getProject().getTeamSet() : Collections.<Team>emptySet()) {
            if (! team.equals(this)) {
                replacement = team;
                break;
            }
        }
        if (replacement != null) {
            for (Person person : this.getMemberSet()) {
                removeMember(person);
                replacement.addMember(person);
            }
        }
        else {
            for (Person person : this.getMemberSet()) {
                removeMember(person);
           }
        }

        // The project link is cut only after the members are handled, because the replacement
        // search reads getProject.
        removeProject();
        
        super.authorisedDelete();
    }

    /**
     * Constructor required by ojb to instatiate object loaded from relational store.
     */
    public Team(OJB ojb) {
        super(ojb);
    }

}
