/*
 * Holds a team's persistent state on top of WorkDefinition: a key and link to one project, plus
 * collections of members and iterations, kept in transactional boxes and relation lists. Scalar
 * values are read and written directly on their boxes, while setting or adding a link goes through
 * a static relation object built from the role objects at the bottom of the class. A new team uses
 * the no-argument constructor; a team rebuilt from a row uses the OJB constructor and then
 * readSlotsFromResultSet, and the two paths pass opposite flags to initInstance. A consistency
 * predicate requires any owner to be among the members.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.exception.consistency.OwnerMustBeTeamMemberException;

public abstract class Team_Base extends  WorkDefinition {
    
    /**
     * New teams pass false to initInstance. This class's boxes are created only after super()
     * returns, so code run by the superclass constructors would find these fields null.
     */
    protected Team_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.Integer getKeyProject() {
        return this.keyProject.get(this,"keyProject");
    }
    
    public java.lang.Integer get$keyProject() {
        return this.keyProject.get(this,"keyProject");
    }
    
    public void setKeyProject(java.lang.Integer keyProject) {
        this.keyProject.put(this,"keyProject",keyProject);
    }
    
    public void set$keyProject(java.lang.Integer keyProject) {
        this.keyProject.setFromOJB(this,"keyProject",keyProject);
    }
    
    public Project getProject() {
        return this.project.get(this,"project");
    }
    
    public void setProject(pt.utl.ist.paws.core.Project project) {
        // The project box is not written here; the ProjectTeams relation makes the link, and the
        // cast requires this object to be a Team.
        ProjectTeams.add((pt.utl.ist.paws.core.Team)this,project);
    }
    
    public boolean hasProject() {
        if (this.getProject() != null) {
            return true;
        }
        return false;
    }
    
    public void removeProject() {
        // A project is unlinked by setting null through the same relation path.
        this.setProject(null);
    }
    
    public Project get$project() {
        return this.project.get(this,"project");
    }
    
    public void set$project(Project project) {
        this.project.setFromOJB(this,"project",project);
    }
    
    public int getMemberCount() {
        return this.member.size();
    }
    
    public boolean hasAnyMember() {
        return !this.member.isEmpty();
    }
    
    public boolean hasMember(pt.utl.ist.paws.core.Person member) {
        return this.member.contains(member);
    }
    
    public java.util.Set<Person> getMemberSet() {
        // Returns the relation list field itself, not a copy; getMember hands out the same object
        // typed as a List.
        return this.member;
    }
    
    public void addMember(pt.utl.ist.paws.core.Person member) {
        // Membership changes go through TeamMembers, whose inverse relation is installed on Person
        // in the static block below.
        TeamMembers.add((pt.utl.ist.paws.core.Team)this,member);
    }
    
    public void removeMember(pt.utl.ist.paws.core.Person member) {
        TeamMembers.remove((pt.utl.ist.paws.core.Team)this,member);
    }
    
    public java.util.List<Person> getMember() {
        return this.member;
    }
    
    public OJBFunctionalSetWrapper get$member() {
        return null;
    }
    
    public void set$member(OJBFunctionalSetWrapper member) {
        this.member.setFromOJB(this,"member",member);
    }
    
    public java.util.Iterator<Person> getMemberIterator() {
        return this.member.iterator();
    }
    
    public int getIterationCount() {
        return this.iteration.size();
    }
    
    public boolean hasAnyIteration() {
        return !this.iteration.isEmpty();
    }
    
    public boolean hasIteration(pt.utl.ist.paws.core.Iteration iteration) {
        return this.iteration.contains(iteration);
    }
    
    public java.util.Set<Iteration> getIterationSet() {
        return this.iteration;
    }
    
    public void addIteration(pt.utl.ist.paws.core.Iteration iteration) {
        TeamIterations.add((pt.utl.ist.paws.core.Team)this,iteration);
    }
    
    public void removeIteration(pt.utl.ist.paws.core.Iteration iteration) {
        TeamIterations.remove((pt.utl.ist.paws.core.Team)this,iteration);
    }
    
    public java.util.List<Iteration> getIteration() {
        return this.iteration;
    }
    
    public OJBFunctionalSetWrapper get$iteration() {
        return null;
    }
    
    public void set$iteration(OJBFunctionalSetWrapper iteration) {
        this.iteration.setFromOJB(this,"iteration",iteration);
    }
    
    public java.util.Iterator<Iteration> getIterationIterator() {
        return this.iteration.iterator();
    }
    
    @jvstm.cps.ConsistencyPredicate(OwnerMustBeTeamMemberException.class)
    public final boolean ownerIsMember() {
        // True when there is no owner, or when the owner is in the member set. A team owned by a
        // person who is not one of its members fails, and the annotation names
        // OwnerMustBeTeamMemberException for that case.
        return !this.hasOwner() || this.hasMember(this.getOwner());
    }
    protected boolean checkDisconnected() {
        // Inherited checks run first, including the owner and comment checks of
        // WorkDefinition_Base. A team counts as disconnected only with none of those and no
        // project, no members and no iterations; the first remaining link returns false.
        if (!super.checkDisconnected()) return false;
        if (this.hasProject()) return false;
        if (this.hasAnyMember()) return false;
        if (this.hasAnyIteration()) return false;
        return true;
    }
    
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        // Inherited columns are loaded first; only KEY_PROJECT belongs to this class, read as an
        // integer for the given transaction number.
        super.readSlotsFromResultSet(rs,txNumber);
        this.keyProject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_PROJECT"),txNumber);
    }
    
    public Team_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<Team,Project> ProjectTeams;
    
    /**
     * Integer foreign key of the linked project, written by role$$project's setFk.
     */
    private VBox<java.lang.Integer> keyProject;
    
    private VBox<pt.utl.ist.paws.core.Project> project;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Team, pt.utl.ist.paws.core.Person> TeamMembers;
    
    private RelationList<Team,Person> member;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Team, pt.utl.ist.paws.core.Iteration> TeamIterations;
    
    private RelationList<Team,Iteration> iteration;
    
    private void initInstance() {
        initInstance(true);
    }
    
    private void initInstance(boolean allocateOnly) {
        this.keyProject = VBox.makeNew(allocateOnly, false);
        this.project = VBox.makeNew(allocateOnly, true);
        // Each relation list is handed a static relation. The static block has already set that
        // relation, because class initialization completes before any instance is constructed.
        this.member = new RelationList<Team, Person>((Team)this,Team.TeamMembers,"member",allocateOnly);
        this.iteration = new RelationList<Team, Iteration>((Team)this,Team.TeamIterations,"iteration",allocateOnly);
    }
    
    /**
     * Role for the single project end. It gives the relation machinery this team's project box,
     * names Project.role$$team as the opposite end, and stores a received id as keyProject.
     */
    public static dml.runtime.RoleOneFenix<Team,Project> role$$project = new dml.runtime.RoleOneFenix<Team,Project>("project") {
        public VBox<Project> getBox(pt.utl.ist.paws.core.Team obj) {
            return ((Team_Base)obj).project;
        }
        
        public Role<Project,Team> getInverseRole() {
            return Project.role$$team;
        }
        
        public void setFk(pt.utl.ist.paws.core.Team obj, java.lang.Integer idObj) {
            obj.setKeyProject(idObj);
        }
        
    };
    
    /**
     * Role for the many-member end, exposing the member list with Person.role$$team as its
     * inverse.
     */
    public static dml.runtime.RoleMany<Team,Person> role$$member = new dml.runtime.RoleMany<Team,Person>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Person> getSet(pt.utl.ist.paws.core.Team obj) {
            return ((Team_Base)obj).member;
        }
        
        public Role<Person,Team> getInverseRole() {
            return Person.role$$team;
        }
        
    };
    
    public static dml.runtime.RoleMany<Team,Iteration> role$$iteration = new dml.runtime.RoleMany<Team,Iteration>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Iteration> getSet(pt.utl.ist.paws.core.Team obj) {
            return ((Team_Base)obj).iteration;
        }
        
        public Role<Iteration,Team> getInverseRole() {
            return Iteration.role$$team;
        }
        
    };
    
    static {
        // Static fields initialize in textual order, so role$$member and role$$iteration already
        // exist here. Each relation is built from its role, and its inverse is published on Person
        // or Iteration so that both classes share one relation pair.
        TeamMembers = new DirectRelation(role$$member);
        Person.TeamMembers = TeamMembers.getInverseRelation();
        TeamIterations = new DirectRelation(role$$iteration);
        Iteration.TeamIterations = TeamIterations.getInverseRelation();
    }
    
}
