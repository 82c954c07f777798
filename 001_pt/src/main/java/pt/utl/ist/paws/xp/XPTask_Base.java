/*
 * Persistent state of a task on top of WorkItemAtom: a completion date, the integer key of its
 * task type and the type link itself. The type link changes only through TaskTypeTasks.
 * XPTaskType_Base's static block sets that field to the inverse of its type-to-tasks relation, so
 * a task and its type are linked through one shared relation object.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.WorkItemAtom;

public abstract class XPTask_Base extends  WorkItemAtom {
    
    protected XPTask_Base() {
        super();
        initInstance(false);
    }
    
    public java.util.Date getCompleted() {
        return this.completed.get(this,"completed");
    }
    
    public java.util.Date get$completed() {
        return this.completed.get(this,"completed");
    }
    
    /**
     * A null date is accepted; XPTask.setState passes null to clear the date when a task leaves
     * Completed.
     */
    public void setCompleted(java.util.Date completed) {
        this.completed.put(this,"completed",completed);
    }
    
    public void set$completed(java.util.Date completed) {
        this.completed.setFromOJB(this,"completed",completed);
    }
    
    public java.lang.Integer getKeyType() {
        return this.keyType.get(this,"keyType");
    }
    
    public java.lang.Integer get$keyType() {
        return this.keyType.get(this,"keyType");
    }
    
    public void setKeyType(java.lang.Integer keyType) {
        this.keyType.put(this,"keyType",keyType);
    }
    
    public void set$keyType(java.lang.Integer keyType) {
        this.keyType.setFromOJB(this,"keyType",keyType);
    }
    
    public XPTaskType getType() {
        return this.type.get(this,"type");
    }
    
    public void setType(pt.utl.ist.paws.xp.XPTaskType type) {
        // Goes through TaskTypeTasks rather than writing the box; a null argument unlinks, which
        // is how removeType works.
        TaskTypeTasks.add((pt.utl.ist.paws.xp.XPTask)this,type);
    }
    
    public boolean hasType() {
        if (this.getType() != null) {
            return true;
        }
        return false;
    }
    
    public void removeType() {
        this.setType(null);
    }
    
    public XPTaskType get$type() {
        return this.type.get(this,"type");
    }
    
    public void set$type(XPTaskType type) {
        this.type.setFromOJB(this,"type",type);
    }
    
    /**
     * Disconnected only when the inherited check passes and no type is set, which is why
     * XPTask.authorisedDelete calls removeType first.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasType()) return false;
        return true;
    }
    
    /**
     * Inherited slots load first. COMPLETED is read as a timestamp and KEY_TYPE as an integer, and
     * the type box itself is not set from this row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.completed.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"COMPLETED"),txNumber);
        this.keyType.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_TYPE"),txNumber);
    }
    
    public XPTask_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<XPTask,XPTaskType> TaskTypeTasks;
    
    private VBox<java.util.Date> completed;
    
    private VBox<java.lang.Integer> keyType;
    
    private VBox<pt.utl.ist.paws.xp.XPTaskType> type;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * The no-argument constructor passes false and the OJB constructor passes true; only the type
     * box, which holds a related object, gets true as the second makeNew argument.
     */
    private void initInstance(boolean allocateOnly) {
        this.completed = VBox.makeNew(allocateOnly, false);
        this.keyType = VBox.makeNew(allocateOnly, false);
        this.type = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * Role object for a task's single type: it exposes the private box, names
     * XPTaskType.role$$task as its inverse, and through setFk stores the type's integer id in
     * keyType.
     */
    public static dml.runtime.RoleOneFenix<XPTask,XPTaskType> role$$type = new dml.runtime.RoleOneFenix<XPTask,XPTaskType>("type") {
        public VBox<XPTaskType> getBox(pt.utl.ist.paws.xp.XPTask obj) {
            return ((XPTask_Base)obj).type;
        }
        
        public Role<XPTaskType,XPTask> getInverseRole() {
            return XPTaskType.role$$task;
        }
        
        public void setFk(pt.utl.ist.paws.xp.XPTask obj, java.lang.Integer idObj) {
            obj.setKeyType(idObj);
        }
        
    };
    
}
