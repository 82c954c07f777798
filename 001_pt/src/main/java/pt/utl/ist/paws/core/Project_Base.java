/*
 * Persistent base for Project. Each scalar slot (start, memberWork, keyRootDomainObject) and the
 * root-object reference live in a VBox, while work items and teams live in RelationList fields.
 * Plain setters write through put, and the set$ variants write through setFromOJB.
 * readSlotsFromResultSet fills the scalar boxes from the START, MEMBER_WORK and
 * KEY_ROOT_DOMAIN_OBJECT columns. Link changes never write the boxes or lists directly. They go
 * through the static relations, whose roles pair each end of a link with its inverse role on
 * RootDomainObject, WorkItem or Team.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class Project_Base extends  WorkDefinition {
    
    /**
     * Used for new objects: it builds every box and list with allocateOnly false, unlike the OJB
     * constructor further down, which passes true through initInstance().
     */
    protected Project_Base() {
        super();
        initInstance(false);
    }
    
    public java.util.Date getStart() {
        return this.start.get(this,"start");
    }
    
    public java.util.Date get$start() {
        return this.start.get(this,"start");
    }
    
    /**
     * Writes through VBox.put under the slot name; the set$ twin uses setFromOJB instead, the path
     * taken when the persistence layer supplies the value.
     */
    public void setStart(java.util.Date start) {
        this.start.put(this,"start",start);
    }
    
    public void set$start(java.util.Date start) {
        this.start.setFromOJB(this,"start",start);
    }
    
    public java.lang.Double getMemberWork() {
        return this.memberWork.get(this,"memberWork");
    }
    
    public java.lang.Double get$memberWork() {
        return this.memberWork.get(this,"memberWork");
    }
    
    public void setMemberWork(java.lang.Double memberWork) {
        this.memberWork.put(this,"memberWork",memberWork);
    }
    
    public void set$memberWork(java.lang.Double memberWork) {
        this.memberWork.setFromOJB(this,"memberWork",memberWork);
    }
    
    public java.lang.Integer getKeyRootDomainObject() {
        return this.keyRootDomainObject.get(this,"keyRootDomainObject");
    }
    
    public java.lang.Integer get$keyRootDomainObject() {
        return this.keyRootDomainObject.get(this,"keyRootDomainObject");
    }
    
    /**
     * Besides direct calls, role$$rootDomainObject.setFk calls this to keep the stored key in step
     * with the rootDomainObject link.
     */
    public void setKeyRootDomainObject(java.lang.Integer keyRootDomainObject) {
        this.keyRootDomainObject.put(this,"keyRootDomainObject",keyRootDomainObject);
    }
    
    public void set$keyRootDomainObject(java.lang.Integer keyRootDomainObject) {
        this.keyRootDomainObject.setFromOJB(this,"keyRootDomainObject",keyRootDomainObject);
    }
    
    public RootDomainObject getRootDomainObject() {
        return this.rootDomainObject.get(this,"rootDomainObject");
    }
    
    public void setRootDomainObject(RootDomainObject rootDomainObject) {
        // Goes through ProjectRootDomainObject rather than the box, so the relation can handle
        // this project's role and the inverse role on RootDomainObject; the cast requires this to
        // be a Project instance.
        ProjectRootDomainObject.add((pt.utl.ist.paws.core.Project)this,rootDomainObject);
    }
    
    public boolean hasRootDomainObject() {
        // Tests the reference box only; keyRootDomainObject is not consulted.
        if (this.getRootDomainObject() != null) {
            return true;
        }
        return false;
    }
    
    public void removeRootDomainObject() {
        // Unlinking is linking to null, so it follows the same relation path as
        // setRootDomainObject.
        this.setRootDomainObject(null);
    }
    
    public RootDomainObject get$rootDomainObject() {
        return this.rootDomainObject.get(this,"rootDomainObject");
    }
    
    public void set$rootDomainObject(RootDomainObject rootDomainObject) {
        this.rootDomainObject.setFromOJB(this,"rootDomainObject",rootDomainObject);
    }
    
    public int getWorkItemCount() {
        return this.workItem.size();
    }
    
    public boolean hasAnyWorkItem() {
        return !this.workItem.isEmpty();
    }
    
    public boolean hasWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        return this.workItem.contains(workItem);
    }
    
    /**
     * Returns the relation list field itself, so later adds and removes show through it.
     */
    public java.util.Set<WorkItem> getWorkItemSet() {
        return this.workItem;
    }
    
    public void addWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        // Adds through ProjectWorkItems rather than writing into the workItem list, so the
        // relation sees every link change.
        ProjectWorkItems.add((pt.utl.ist.paws.core.Project)this,workItem);
    }
    
    public void removeWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        ProjectWorkItems.remove((pt.utl.ist.paws.core.Project)this,workItem);
    }
    
    /**
     * Returns the same RelationList as getWorkItemSet, typed as a List, so RelationList serves as
     * both a Set and a List of the same items.
     */
    public java.util.List<WorkItem> getWorkItem() {
        return this.workItem;
    }
    
    public OJBFunctionalSetWrapper get$workItem() {
        return null;
    }
    
    public void set$workItem(OJBFunctionalSetWrapper workItem) {
        this.workItem.setFromOJB(this,"workItem",workItem);
    }
    
    public java.util.Iterator<WorkItem> getWorkItemIterator() {
        return this.workItem.iterator();
    }
    
    public int getTeamCount() {
        return this.team.size();
    }
    
    public boolean hasAnyTeam() {
        return !this.team.isEmpty();
    }
    
    public boolean hasTeam(pt.utl.ist.paws.core.Team team) {
        return this.team.contains(team);
    }
    
    public java.util.Set<Team> getTeamSet() {
        return this.team;
    }
    
    /**
     * Like addWorkItem, team links change only through ProjectTeams.
     */
    public void addTeam(pt.utl.ist.paws.core.Team team) {
        ProjectTeams.add((pt.utl.ist.paws.core.Project)this,team);
    }
    
    public void removeTeam(pt.utl.ist.paws.core.Team team) {
        ProjectTeams.remove((pt.utl.ist.paws.core.Project)this,team);
    }
    
    public java.util.List<Team> getTeam() {
        return this.team;
    }
    
    public OJBFunctionalSetWrapper get$team() {
        return null;
    }
    
    public void set$team(OJBFunctionalSetWrapper team) {
        this.team.setFromOJB(this,"team",team);
    }
    
    public java.util.Iterator<Team> getTeamIterator() {
        return this.team.iterator();
    }
    
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        // Only start is required; memberWork and the root key may stay null. The method always
        // returns true, so a missing start can only be reported by checkRequired itself.
        ConsistencyChecks.checkRequired(this,"start",this.getStart());
        return true;
    }
    /**
     * True only when the parent check passes and no root object, work item or team is still
     * linked; for example, a project with one team left returns false.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasRootDomainObject()) return false;
        if (this.hasAnyWorkItem()) return false;
        if (this.hasAnyTeam()) return false;
        return true;
    }
    
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        // Parent slots are read first, then each box is loaded from its column, with the same
        // transaction number passed through.
        super.readSlotsFromResultSet(rs,txNumber);
        this.start.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"START"),txNumber);
        this.memberWork.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromDOUBLE(rs,"MEMBER_WORK"),txNumber);
        this.keyRootDomainObject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_ROOT_DOMAIN_OBJECT"),txNumber);
    }
    
    /**
     * Constructor for objects materialised by OJB; initInstance() allocates the same boxes with
     * allocateOnly true.
     */
    public Project_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Shared by all projects; setRootDomainObject routes every root-object link change through it.
     */
    public static Relation<Project,RootDomainObject> ProjectRootDomainObject;
    
    private VBox<java.util.Date> start;
    
    private VBox<java.lang.Double> memberWork;
    
    private VBox<java.lang.Integer> keyRootDomainObject;
    
    private VBox<RootDomainObject> rootDomainObject;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Project, pt.utl.ist.paws.core.WorkItem> ProjectWorkItems;
    
    private RelationList<Project,WorkItem> workItem;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Project, pt.utl.ist.paws.core.Team> ProjectTeams;
    
    private RelationList<Project,Team> team;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Only rootDomainObject, the box holding a reference to another domain object, gets true as
     * the second makeNew argument. The relation lists read Project.ProjectWorkItems and
     * Project.ProjectTeams, which the static block sets during class initialisation, before any
     * instance exists.
     */
    private void initInstance(boolean allocateOnly) {
        this.start = VBox.makeNew(allocateOnly, false);
        this.memberWork = VBox.makeNew(allocateOnly, false);
        this.keyRootDomainObject = VBox.makeNew(allocateOnly, false);
        this.rootDomainObject = VBox.makeNew(allocateOnly, true);
        this.workItem = new RelationList<Project, WorkItem>((Project)this,Project.ProjectWorkItems,"workItem",allocateOnly);
        this.team = new RelationList<Project, Team>((Project)this,Project.ProjectTeams,"team",allocateOnly);
    }
    
    /**
     * Role for the rootDomainObject end. getBox exposes this project's private box to the
     * relation, getInverseRole pairs it with RootDomainObject.role$$project, and setFk mirrors the
     * link into keyRootDomainObject.
     */
    public static dml.runtime.RoleOneFenix<Project,RootDomainObject> role$$rootDomainObject = new dml.runtime.RoleOneFenix<Project,RootDomainObject>("rootDomainObject") {
        public VBox<RootDomainObject> getBox(pt.utl.ist.paws.core.Project obj) {
            return ((Project_Base)obj).rootDomainObject;
        }
        
        public Role<RootDomainObject,Project> getInverseRole() {
            return RootDomainObject.role$$project;
        }
        
        public void setFk(pt.utl.ist.paws.core.Project obj, java.lang.Integer idObj) {
            obj.setKeyRootDomainObject(idObj);
        }
        
    };
    
    /**
     * Many-valued role whose getSet hands the relation the workItem list; its inverse is
     * WorkItem.role$$project.
     */
    public static dml.runtime.RoleMany<Project,WorkItem> role$$workItem = new dml.runtime.RoleMany<Project,WorkItem>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.WorkItem> getSet(pt.utl.ist.paws.core.Project obj) {
            return ((Project_Base)obj).workItem;
        }
        
        public Role<WorkItem,Project> getInverseRole() {
            return WorkItem.role$$project;
        }
        
    };
    
    public static dml.runtime.RoleMany<Project,Team> role$$team = new dml.runtime.RoleMany<Project,Team>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Team> getSet(pt.utl.ist.paws.core.Project obj) {
            return ((Project_Base)obj).team;
        }
        
        public Role<Team,Project> getInverseRole() {
            return Team.role$$project;
        }
        
    };
    
    // relations are built after the roles above are initialised
    static {
        ProjectWorkItems = new DirectRelation(role$$workItem);
        // WorkItem receives the inverse of this same relation, so both classes work through one
        // relation object for the link between a project and its work items.
        WorkItem.ProjectWorkItems = ProjectWorkItems.getInverseRelation();
        ProjectTeams = new DirectRelation(role$$team);
        Team.ProjectTeams = ProjectTeams.getInverseRelation();
    }
    
}
