/*
 * Persistent base for Snapshot, a record of a work item's day, estimate, state and completion date
 * plus a link to that work item. Each slot lives in a VBox; plain setters use put, and the set$
 * variants use setFromOJB. readSlotsFromResultSet loads the boxes from the DAY, ESTIMATE, STATE,
 * COMPLETED and KEY_WORK_ITEM columns. The work item link changes only through WorkItemSnapshots,
 * whose role role$$workItem exposes the box, pairs it with WorkItem.role$$snapshot and copies the
 * link into keyWorkItem.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.VBox;

public abstract class  Snapshot_Base extends  DomainObject {
    
    /**
     * Used for new objects: it allocates every box with allocateOnly false, whereas the OJB
     * constructor passes true.
     */
    protected Snapshot_Base() {
        super();
        initInstance(false);
    }
    
    public java.util.Date getDay() {
        return this.day.get(this,"day");
    }
    
    public java.util.Date get$day() {
        return this.day.get(this,"day");
    }
    
    public void setDay(java.util.Date day) {
        this.day.put(this,"day",day);
    }
    
    public void set$day(java.util.Date day) {
        this.day.setFromOJB(this,"day",day);
    }
    
    public java.lang.Integer getEstimate() {
        return this.estimate.get(this,"estimate");
    }
    
    public java.lang.Integer get$estimate() {
        return this.estimate.get(this,"estimate");
    }
    
    public void setEstimate(java.lang.Integer estimate) {
        this.estimate.put(this,"estimate",estimate);
    }
    
    public void set$estimate(java.lang.Integer estimate) {
        this.estimate.setFromOJB(this,"estimate",estimate);
    }
    
    public pt.utl.ist.paws.core.State getState() {
        return this.state.get(this,"state");
    }
    
    public pt.utl.ist.paws.core.State get$state() {
        return this.state.get(this,"state");
    }
    
    public void setState(pt.utl.ist.paws.core.State state) {
        this.state.put(this,"state",state);
    }
    
    public void set$state(pt.utl.ist.paws.core.State state) {
        this.state.setFromOJB(this,"state",state);
    }
    
    public java.util.Date getCompleted() {
        return this.completed.get(this,"completed");
    }
    
    public java.util.Date get$completed() {
        return this.completed.get(this,"completed");
    }
    
    public void setCompleted(java.util.Date completed) {
        this.completed.put(this,"completed",completed);
    }
    
    public void set$completed(java.util.Date completed) {
        this.completed.setFromOJB(this,"completed",completed);
    }
    
    public java.lang.Integer getKeyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public java.lang.Integer get$keyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    /**
     * Also called by role$$workItem.setFk, which keeps this key in step with the workItem link.
     */
    public void setKeyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.put(this,"keyWorkItem",keyWorkItem);
    }
    
    public void set$keyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.setFromOJB(this,"keyWorkItem",keyWorkItem);
    }
    
    public pt.utl.ist.paws.core.WorkItem getWorkItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void setWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        // Routes through WorkItemSnapshots instead of writing the box, so the relation handles the
        // link; the cast requires this to be a Snapshot instance.
        WorkItemSnapshots.add((Snapshot)this,workItem);
    }
    
    public boolean hasWorkItem() {
        // Tests the reference box only; keyWorkItem is not consulted.
        return this.getWorkItem() != null;
    }
    
    public void removeWorkItem() {
        // Unlinking is linking to null, so it takes the same relation path as setWorkItem.
        this.setWorkItem(null);
    }
    
    public pt.utl.ist.paws.core.WorkItem get$workItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void set$workItem(pt.utl.ist.paws.core.WorkItem workItem) {
        this.workItem.setFromOJB(this,"workItem",workItem);
    }
    
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        // day, estimate and state are required. completed is not checked, which matches Snapshot
        // setting it only for XPTask items.
        ConsistencyChecks.checkRequired(this,"day",this.getDay());
        ConsistencyChecks.checkRequired(this,"estimate",this.getEstimate());
        ConsistencyChecks.checkRequired(this,"state",this.getState());
        return true;
    }
    /**
     * False while the snapshot is still linked to a work item or when the parent check fails.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasWorkItem()) return false;
        return true;
    }
    
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.day.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"DAY"),txNumber);
        this.estimate.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"ESTIMATE"),txNumber);
        // The STATE column is read as long text and turned into a State by
        // State2SqlStringConversion before it is loaded.
        this.state.persistentLoad(net.sourceforge.landeria.persistenceTier.SQL2JavaConverters.State2SqlStringConversion.sqlToJava(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"STATE")),txNumber);
        this.completed.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"COMPLETED"),txNumber);
        this.keyWorkItem.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WORK_ITEM"),txNumber);
    }
    
    /**
     * Constructor for objects materialised by OJB; initInstance() allocates the boxes with
     * allocateOnly true.
     */
    public Snapshot_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Shared by all snapshots; setWorkItem routes every work item link change through it.
     */
    public static Relation<Snapshot,WorkItem> WorkItemSnapshots;
    
    private VBox<java.util.Date> day;
    
    private VBox<java.lang.Integer> estimate;
    
    private VBox<pt.utl.ist.paws.core.State> state;
    
    private VBox<java.util.Date> completed;
    
    private VBox<java.lang.Integer> keyWorkItem;
    
    private VBox<pt.utl.ist.paws.core.WorkItem> workItem;
    
    public static dml.runtime.RoleOneFenix<Snapshot,WorkItem> role$$workItem = new dml.runtime.RoleOneFenix<Snapshot,WorkItem>("workItem") {
        public VBox<WorkItem> getBox(pt.utl.ist.paws.core.Snapshot obj) {
            return ((Snapshot_Base)obj).workItem;
        }
        
        public Role<WorkItem,Snapshot> getInverseRole() {
            return WorkItem.role$$snapshot;
        }
        
        public void setFk(pt.utl.ist.paws.core.Snapshot obj, java.lang.Integer idObj) {
            obj.setKeyWorkItem(idObj);
        }
        
    };
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Only workItem, the reference box, gets true as the second argument; the calling constructor
     * decides allocateOnly.
     */
    private void initInstance(boolean allocateOnly) {
        this.day = VBox.makeNew(allocateOnly, false);
        this.estimate = VBox.makeNew(allocateOnly, false);
        this.state = VBox.makeNew(allocateOnly, false);
        this.completed = VBox.makeNew(allocateOnly, false);
        this.keyWorkItem = VBox.makeNew(allocateOnly, false);
        this.workItem = VBox.makeNew(allocateOnly, true);
    }
}
