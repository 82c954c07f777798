/*
 * Stores an iteration's persistent slots: start and end dates, the team and parent links with
 * their integer foreign keys, and the work item set, each in its own VBox or RelationList. Getters
 * read these slots; writes go through put, setFromOJB or a relation. Loading from a JDBC row fills
 * only the date and key slots. Static role objects connect the team, parent and work item links to
 * their inverse roles, and a static block creates the iteration-work item relation shared with
 * WorkItem.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class Iteration_Base extends  WorkDefinition {
    
    protected Iteration_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * getStart and get$start read the same box; setStart writes with put, while set$start goes
     * through setFromOJB. The end, keyTeam and keyParent slots follow the same pattern.
     */
    public java.util.Date getStart() {
        return this.start.get(this,"start");
    }
    
    public java.util.Date get$start() {
        return this.start.get(this,"start");
    }
    
    public void setStart(java.util.Date start) {
        this.start.put(this,"start",start);
    }
    
    public void set$start(java.util.Date start) {
        this.start.setFromOJB(this,"start",start);
    }
    
    public java.util.Date getEnd() {
        return this.end.get(this,"end");
    }
    
    public java.util.Date get$end() {
        return this.end.get(this,"end");
    }
    
    public void setEnd(java.util.Date end) {
        this.end.put(this,"end",end);
    }
    
    public void set$end(java.util.Date end) {
        this.end.setFromOJB(this,"end",end);
    }
    
    public java.lang.Integer getKeyTeam() {
        return this.keyTeam.get(this,"keyTeam");
    }
    
    public java.lang.Integer get$keyTeam() {
        return this.keyTeam.get(this,"keyTeam");
    }
    
    public void setKeyTeam(java.lang.Integer keyTeam) {
        this.keyTeam.put(this,"keyTeam",keyTeam);
    }
    
    public void set$keyTeam(java.lang.Integer keyTeam) {
        this.keyTeam.setFromOJB(this,"keyTeam",keyTeam);
    }
    
    public java.lang.Integer getKeyParent() {
        return this.keyParent.get(this,"keyParent");
    }
    
    public java.lang.Integer get$keyParent() {
        return this.keyParent.get(this,"keyParent");
    }
    
    public void setKeyParent(java.lang.Integer keyParent) {
        this.keyParent.put(this,"keyParent",keyParent);
    }
    
    public void set$keyParent(java.lang.Integer keyParent) {
        this.keyParent.setFromOJB(this,"keyParent",keyParent);
    }
    
    public Team getTeam() {
        return this.team.get(this,"team");
    }
    
    /**
     * Setting the team does not write the team box here; it adds the pair to TeamIterations, and
     * removeTeam reuses this path with null.
     */
    public void setTeam(pt.utl.ist.paws.core.Team team) {
        TeamIterations.add((pt.utl.ist.paws.core.Iteration)this,team);
    }
    
    public boolean hasTeam() {
        if (this.getTeam() != null) {
            return true;
        }
        return false;
    }
    
    public void removeTeam() {
        this.setTeam(null);
    }
    
    public Team get$team() {
        return this.team.get(this,"team");
    }
    
    public void set$team(Team team) {
        this.team.setFromOJB(this,"team",team);
    }
    
    public IterationComposite getParent() {
        return this.parent.get(this,"parent");
    }
    
    /**
     * Refers to the static field declared in this class. IterationComposite_Base's static block
     * fills it with the inverse of its parent-to-child relation, so it stays null until that class
     * is initialized.
     */
    public void setParent(pt.utl.ist.paws.core.IterationComposite parent) {
        IterationCompositeChildren.add((pt.utl.ist.paws.core.Iteration)this,parent);
    }
    
    public boolean hasParent() {
        if (this.getParent() != null) {
            return true;
        }
        return false;
    }
    
    public void removeParent() {
        this.setParent(null);
    }
    
    public IterationComposite get$parent() {
        return this.parent.get(this,"parent");
    }
    
    public void set$parent(IterationComposite parent) {
        this.parent.setFromOJB(this,"parent",parent);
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
     * getWorkItemSet and getWorkItem return the same RelationList, once typed as a Set and once as
     * a List.
     */
    public java.util.Set<WorkItem> getWorkItemSet() {
        return this.workItem;
    }
    
    /**
     * Like setTeam, changes to the work item set go through IterationWorkItems. Iteration
     * registers listeners on that relation that move items between the Proposed and Planned
     * states.
     */
    public void addWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        IterationWorkItems.add((pt.utl.ist.paws.core.Iteration)this,workItem);
    }
    
    public void removeWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        IterationWorkItems.remove((pt.utl.ist.paws.core.Iteration)this,workItem);
    }
    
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
    
    /**
     * Always returns true, so a missing start or end can only be reported by
     * ConsistencyChecks.checkRequired itself. Iteration's date predicates pass while a date is
     * null, which leaves that case to this check.
     */
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        ConsistencyChecks.checkRequired(this,"start",this.getStart());
        ConsistencyChecks.checkRequired(this,"end",this.getEnd());
        return true;
    }
    /**
     * False while any team, parent or work item is still linked, after the superclass check.
     * Iteration.authorisedDelete unlinks exactly these three before calling its superclass.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasTeam()) return false;
        if (this.hasParent()) return false;
        if (this.hasAnyWorkItem()) return false;
        return true;
    }
    
    /**
     * Loads the superclass slots first, then the START and END timestamps and the KEY_TEAM and
     * KEY_PARENT integers, each tagged with txNumber. The team, parent and work item links are not
     * read from the row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.start.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"START"),txNumber);
        this.end.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"END"),txNumber);
        this.keyTeam.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_TEAM"),txNumber);
        this.keyParent.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_PARENT"),txNumber);
    }
    
    /**
     * Unlike the no-argument constructor, which calls initInstance(false), this one passes true.
     */
    public Iteration_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<Iteration,Team> TeamIterations;
    
    public static Relation<Iteration,IterationComposite> IterationCompositeChildren;
    
    private VBox<java.util.Date> start;
    
    private VBox<java.util.Date> end;
    
    private VBox<java.lang.Integer> keyTeam;
    
    private VBox<java.lang.Integer> keyParent;
    
    private VBox<pt.utl.ist.paws.core.Team> team;
    
    private VBox<pt.utl.ist.paws.core.IterationComposite> parent;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Iteration, pt.utl.ist.paws.core.WorkItem> IterationWorkItems;
    
    private RelationList<Iteration,WorkItem> workItem;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Each box is created with makeNew(allocateOnly, ...); the second argument is true only for
     * the team and parent reference boxes.
     */
    private void initInstance(boolean allocateOnly) {
        this.start = VBox.makeNew(allocateOnly, false);
        this.end = VBox.makeNew(allocateOnly, false);
        this.keyTeam = VBox.makeNew(allocateOnly, false);
        this.keyParent = VBox.makeNew(allocateOnly, false);
        this.team = VBox.makeNew(allocateOnly, true);
        this.parent = VBox.makeNew(allocateOnly, true);
        this.workItem = new RelationList<Iteration, WorkItem>((Iteration)this,Iteration.IterationWorkItems,"workItem",allocateOnly);
    }
    
    /**
     * Gives the relation runtime the team box, the inverse role on Team, and a setFk that records
     * the foreign key in keyTeam.
     */
    public static dml.runtime.RoleOneFenix<Iteration,Team> role$$team = new dml.runtime.RoleOneFenix<Iteration,Team>("team") {
        public VBox<Team> getBox(pt.utl.ist.paws.core.Iteration obj) {
            return ((Iteration_Base)obj).team;
        }
        
        public Role<Team,Iteration> getInverseRole() {
            return Team.role$$iteration;
        }
        
        public void setFk(pt.utl.ist.paws.core.Iteration obj, java.lang.Integer idObj) {
            obj.setKeyTeam(idObj);
        }
        
    };
    
    /**
     * Same as role$$team for the parent link: the box is parent, the inverse is
     * IterationComposite's child role, and the key goes to keyParent.
     */
    public static dml.runtime.RoleOneFenix<Iteration,IterationComposite> role$$parent = new dml.runtime.RoleOneFenix<Iteration,IterationComposite>("parent") {
        public VBox<IterationComposite> getBox(pt.utl.ist.paws.core.Iteration obj) {
            return ((Iteration_Base)obj).parent;
        }
        
        public Role<IterationComposite,Iteration> getInverseRole() {
            return IterationComposite.role$$child;
        }
        
        public void setFk(pt.utl.ist.paws.core.Iteration obj, java.lang.Integer idObj) {
            obj.setKeyParent(idObj);
        }
        
    };
    
    /**
     * Unlike the one-side roles, this defines no setFk; it supplies only the work item list and
     * the inverse role on WorkItem.
     */
    public static dml.runtime.RoleMany<Iteration,WorkItem> role$$workItem = new dml.runtime.RoleMany<Iteration,WorkItem>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.WorkItem> getSet(pt.utl.ist.paws.core.Iteration obj) {
            return ((Iteration_Base)obj).workItem;
        }
        
        public Role<WorkItem,Iteration> getInverseRole() {
            return WorkItem.role$$iteration;
        }
        
    };
    
    static {
        // Runs after role$$workItem is initialized. Iteration_Base is initialized before its
        // subclass Iteration, so IterationWorkItems already exists when Iteration's static block
        // adds listeners to it.
        IterationWorkItems = new DirectRelation(role$$workItem);
        WorkItem.IterationWorkItems = IterationWorkItems.getInverseRelation();
    }
    
}
