/*
 * Persistent fields of a replanning log: a WorkItem reference and its integer foreign key
 * keyWorkItem, each held in a VBox. setWorkItem goes through the static relation
 * ReplanningLogWorkItem. role$$workItem supplies that relation with the box, the inverse role
 * WorkItem.role$$replanningLog and a setFk hook that fills the key. Loading from a result set
 * reads Log's columns first and then KEY_WORK_ITEM.
 */
package pt.utl.ist.paws.log;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.WorkItem;

public abstract class ReplanningLog_Base extends  Log {
    
    protected ReplanningLog_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.Integer getKeyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public java.lang.Integer get$keyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    /**
     * setKeyWorkItem writes with put and set$keyWorkItem with setFromOJB; both getters read the
     * same box.
     */
    public void setKeyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.put(this,"keyWorkItem",keyWorkItem);
    }
    
    public void set$keyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.setFromOJB(this,"keyWorkItem",keyWorkItem);
    }
    
    public WorkItem getWorkItem() {
        return this.workItem.get(this,"workItem");
    }
    
    /**
     * removeWorkItem calls this with null, so unlinking also passes through the relation.
     */
    public void setWorkItem(pt.utl.ist.paws.core.WorkItem workItem) {
        ReplanningLogWorkItem.add((pt.utl.ist.paws.log.ReplanningLog)this,workItem);
    }
    
    /**
     * True exactly when the work-item box is non-null.
     */
    public boolean hasWorkItem() {
        if (this.getWorkItem() != null) {
            return true;
        }
        return false;
    }
    
    public void removeWorkItem() {
        this.setWorkItem(null);
    }
    
    public WorkItem get$workItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void set$workItem(WorkItem workItem) {
        this.workItem.setFromOJB(this,"workItem",workItem);
    }
    
    /**
     * Disconnected only when Log's checks pass and no work item remains linked.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasWorkItem()) return false;
        return true;
    }
    
    /**
     * The super call loads KEY_PERSON and OJB_CONCRETE_CLASS first. The work-item key is then read
     * as an INTEGER for transaction txNumber.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.keyWorkItem.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WORK_ITEM"),txNumber);
    }
    
    public ReplanningLog_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<ReplanningLog,WorkItem> ReplanningLogWorkItem;
    
    private VBox<java.lang.Integer> keyWorkItem;
    
    private VBox<pt.utl.ist.paws.core.WorkItem> workItem;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * The key box is made with false and the reference box with true as makeNew's second argument.
     * allocateOnly comes in false from the protected constructor and true from the OJB
     * constructor.
     */
    private void initInstance(boolean allocateOnly) {
        this.keyWorkItem = VBox.makeNew(allocateOnly, false);
        this.workItem = VBox.makeNew(allocateOnly, true);
    }
    
    public static dml.runtime.RoleOneFenix<ReplanningLog,WorkItem> role$$workItem = new dml.runtime.RoleOneFenix<ReplanningLog,WorkItem>("workItem") {
        public VBox<WorkItem> getBox(pt.utl.ist.paws.log.ReplanningLog obj) {
            return ((ReplanningLog_Base)obj).workItem;
        }
        
        public Role<WorkItem,ReplanningLog> getInverseRole() {
            return WorkItem.role$$replanningLog;
        }
        
        // Copies the given id into keyWorkItem through the public setter.
        public void setFk(pt.utl.ist.paws.log.ReplanningLog obj, java.lang.Integer idObj) {
            obj.setKeyWorkItem(idObj);
        }
        
    };
    
}
