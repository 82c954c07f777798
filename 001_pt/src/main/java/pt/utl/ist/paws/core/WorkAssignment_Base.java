/*
 * Holds a work assignment's persistent state: an integer weight and two single links, to a
 * performing Person and to a WorkItemAtom, each mirrored by an integer key. Plain values are read
 * and written directly on transactional boxes. Link setters go through the static relations
 * PersonAssignedWorkItems and WorkItemAtomParts; these reach the boxes through role$$performer and
 * role$$workItem, whose setFk methods store the foreign keys. A new object calls
 * initInstance(false), while one built by OJB calls initInstance(true) and is then filled column
 * by column in readSlotsFromResultSet.
 */
package pt.utl.ist.paws.core;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.VBox;

public abstract class WorkAssignment_Base extends  DomainObject {
    
    protected WorkAssignment_Base() {
        super();
        // The boxes are created only after DomainObject's constructor returns.
        initInstance(false);
    }
    
    public java.lang.Integer getWeight() {
        return this.weight.get(this,"weight");
    }
    
    /**
     * Reads the same box as getWeight. The dollar-named pairs differ only in their setters, which
     * write with setFromOJB instead of put.
     */
    public java.lang.Integer get$weight() {
        return this.weight.get(this,"weight");
    }
    
    public void setWeight(java.lang.Integer weight) {
        this.weight.put(this,"weight",weight);
    }
    
    public void set$weight(java.lang.Integer weight) {
        this.weight.setFromOJB(this,"weight",weight);
    }
    
    public java.lang.Integer getKeyPerformer() {
        return this.keyPerformer.get(this,"keyPerformer");
    }
    
    public java.lang.Integer get$keyPerformer() {
        return this.keyPerformer.get(this,"keyPerformer");
    }
    
    public void setKeyPerformer(java.lang.Integer keyPerformer) {
        this.keyPerformer.put(this,"keyPerformer",keyPerformer);
    }
    
    public void set$keyPerformer(java.lang.Integer keyPerformer) {
        this.keyPerformer.setFromOJB(this,"keyPerformer",keyPerformer);
    }
    
    public java.lang.Integer getKeyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public java.lang.Integer get$keyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public void setKeyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.put(this,"keyWorkItem",keyWorkItem);
    }
    
    public void set$keyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.setFromOJB(this,"keyWorkItem",keyWorkItem);
    }
    
    public Person getPerformer() {
        return this.performer.get(this,"performer");
    }
    
    public void setPerformer(pt.utl.ist.paws.core.Person performer) {
        // The cast requires this object to be a WorkAssignment. The link is set through
        // PersonAssignedWorkItems, not by writing the box here.
        PersonAssignedWorkItems.add((pt.utl.ist.paws.core.WorkAssignment)this,performer);
    }
    
    public boolean hasPerformer() {
        if (this.getPerformer() != null) {
            return true;
        }
        return false;
    }
    
    public void removePerformer() {
        // The performer is unlinked by passing null through the relation.
        this.setPerformer(null);
    }
    
    public Person get$performer() {
        return this.performer.get(this,"performer");
    }
    
    public void set$performer(Person performer) {
        this.performer.setFromOJB(this,"performer",performer);
    }
    
    public WorkItemAtom getWorkItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void setWorkItem(pt.utl.ist.paws.core.WorkItemAtom workItem) {
        // Same relation path as setPerformer, using WorkItemAtomParts.
        WorkItemAtomParts.add((pt.utl.ist.paws.core.WorkAssignment)this,workItem);
    }
    
    public boolean hasWorkItem() {
        if (this.getWorkItem() != null) {
            return true;
        }
        return false;
    }
    
    public void removeWorkItem() {
        this.setWorkItem(null);
    }
    
    public WorkItemAtom get$workItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void set$workItem(WorkItemAtom workItem) {
        this.workItem.setFromOJB(this,"workItem",workItem);
    }
    
    protected boolean checkDisconnected() {
        // Disconnected only when the superclass checks pass and neither a performer nor a work
        // item is linked; an assignment still holding its work item returns false.
        if (!super.checkDisconnected()) return false;
        if (this.hasPerformer()) return false;
        if (this.hasWorkItem()) return false;
        return true;
    }
    
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        // Superclass columns are loaded first, then WEIGHT, KEY_PERFORMER and KEY_WORK_ITEM, all
        // read as integers.
        super.readSlotsFromResultSet(rs,txNumber);
        this.weight.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"WEIGHT"),txNumber);
        this.keyPerformer.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_PERFORMER"),txNumber);
        this.keyWorkItem.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WORK_ITEM"),txNumber);
    }
    
    public WorkAssignment_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<WorkAssignment,Person> PersonAssignedWorkItems;
    
    public static Relation<WorkAssignment,WorkItemAtom> WorkItemAtomParts;
    
    private VBox<java.lang.Integer> weight;
    
    /**
     * Integer foreign key of the performer, written by role$$performer's setFk.
     */
    private VBox<java.lang.Integer> keyPerformer;
    
    /**
     * Integer foreign key of the work item, written by role$$workItem's setFk.
     */
    private VBox<java.lang.Integer> keyWorkItem;
    
    private VBox<pt.utl.ist.paws.core.Person> performer;
    
    private VBox<pt.utl.ist.paws.core.WorkItemAtom> workItem;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * The three scalar boxes and the two link boxes differ only in the second flag passed to
     * VBox.makeNew.
     */
    private void initInstance(boolean allocateOnly) {
        this.weight = VBox.makeNew(allocateOnly, false);
        this.keyPerformer = VBox.makeNew(allocateOnly, false);
        this.keyWorkItem = VBox.makeNew(allocateOnly, false);
        this.performer = VBox.makeNew(allocateOnly, true);
        this.workItem = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * Single-valued role for the performer end. The relation reaches this box through getBox and
     * pairs it with Person.role$$part as the inverse; a received id becomes keyPerformer.
     */
    public static dml.runtime.RoleOneFenix<WorkAssignment,Person> role$$performer = new dml.runtime.RoleOneFenix<WorkAssignment,Person>("performer") {
        public VBox<Person> getBox(pt.utl.ist.paws.core.WorkAssignment obj) {
            return ((WorkAssignment_Base)obj).performer;
        }
        
        public Role<Person,WorkAssignment> getInverseRole() {
            return Person.role$$part;
        }
        
        public void setFk(pt.utl.ist.paws.core.WorkAssignment obj, java.lang.Integer idObj) {
            obj.setKeyPerformer(idObj);
        }
        
    };
    
    /**
     * Same shape for the work item end, with WorkItemAtom.role$$part as the inverse and the id
     * stored in keyWorkItem.
     */
    public static dml.runtime.RoleOneFenix<WorkAssignment,WorkItemAtom> role$$workItem = new dml.runtime.RoleOneFenix<WorkAssignment,WorkItemAtom>("workItem") {
        public VBox<WorkItemAtom> getBox(pt.utl.ist.paws.core.WorkAssignment obj) {
            return ((WorkAssignment_Base)obj).workItem;
        }
        
        public Role<WorkItemAtom,WorkAssignment> getInverseRole() {
            return WorkItemAtom.role$$part;
        }
        
        public void setFk(pt.utl.ist.paws.core.WorkAssignment obj, java.lang.Integer idObj) {
            obj.setKeyWorkItem(idObj);
        }
        
    };
    
}
