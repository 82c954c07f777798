/*
 * Persistent state of a task type: a name, the integer key and object link to the root domain
 * object, and the list of tasks of that type. Each slot lives in a VBox that is read with get and
 * written with put, while the $-named setters write through setFromOJB and readSlotsFromResultSet
 * fills slots from a database row. Links are never written to a box directly. Setters go through
 * the static TaskTypes and TaskTypeTasks relations, whose role objects expose the private boxes,
 * the inverse roles and, for the root link, a setFk hook that writes the integer key.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class XPTaskType_Base extends  DomainObject {
    
    protected XPTaskType_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.String getName() {
        return this.name.get(this,"name");
    }
    
    public java.lang.String get$name() {
        return this.name.get(this,"name");
    }
    
    /**
     * Domain code writes with put; the $-named setters use setFromOJB instead, and the $-named
     * getters read the same box as the plain ones.
     */
    public void setName(java.lang.String name) {
        this.name.put(this,"name",name);
    }
    
    public void set$name(java.lang.String name) {
        this.name.setFromOJB(this,"name",name);
    }
    
    public java.lang.Integer getKeyRootDomainObject() {
        return this.keyRootDomainObject.get(this,"keyRootDomainObject");
    }
    
    public java.lang.Integer get$keyRootDomainObject() {
        return this.keyRootDomainObject.get(this,"keyRootDomainObject");
    }
    
    public void setKeyRootDomainObject(java.lang.Integer keyRootDomainObject) {
        this.keyRootDomainObject.put(this,"keyRootDomainObject",keyRootDomainObject);
    }
    
    public void set$keyRootDomainObject(java.lang.Integer keyRootDomainObject) {
        this.keyRootDomainObject.setFromOJB(this,"keyRootDomainObject",keyRootDomainObject);
    }
    
    public RootDomainObject getRootDomainObject() {
        return this.rootDomainObject.get(this,"rootDomainObject");
    }
    
    public void setRootDomainObject(net.sourceforge.landeria.domain.RootDomainObject rootDomainObject) {
        // The link is made by the TaskTypes relation, not by writing the box;
        // removeRootDomainObject passes null through this same call to unlink.
        TaskTypes.add((pt.utl.ist.paws.xp.XPTaskType)this,rootDomainObject);
    }
    
    public boolean hasRootDomainObject() {
        if (this.getRootDomainObject() != null) {
            return true;
        }
        return false;
    }
    
    public void removeRootDomainObject() {
        this.setRootDomainObject(null);
    }
    
    public RootDomainObject get$rootDomainObject() {
        return this.rootDomainObject.get(this,"rootDomainObject");
    }
    
    public void set$rootDomainObject(RootDomainObject rootDomainObject) {
        this.rootDomainObject.setFromOJB(this,"rootDomainObject",rootDomainObject);
    }
    
    public int getTaskCount() {
        return this.task.size();
    }
    
    public boolean hasAnyTask() {
        return !this.task.isEmpty();
    }
    
    public boolean hasTask(pt.utl.ist.paws.xp.XPTask task) {
        return this.task.contains(task);
    }
    
    /**
     * getTaskSet and getTask both hand out the task RelationList field itself, not a copy, typed
     * as Set and as List.
     */
    public java.util.Set<XPTask> getTaskSet() {
        return this.task;
    }
    
    public void addTask(pt.utl.ist.paws.xp.XPTask task) {
        TaskTypeTasks.add((pt.utl.ist.paws.xp.XPTaskType)this,task);
    }
    
    public void removeTask(pt.utl.ist.paws.xp.XPTask task) {
        TaskTypeTasks.remove((pt.utl.ist.paws.xp.XPTaskType)this,task);
    }
    
    public java.util.List<XPTask> getTask() {
        return this.task;
    }
    
    /**
     * Returns null in every case, whatever the list holds.
     */
    public OJBFunctionalSetWrapper get$task() {
        return null;
    }
    
    public void set$task(OJBFunctionalSetWrapper task) {
        this.task.setFromOJB(this,"task",task);
    }
    
    public java.util.Iterator<XPTask> getTaskIterator() {
        return this.task.iterator();
    }
    
    /**
     * True only if the inherited check passes and the type has neither a root link nor any task;
     * for example, a type still holding one task returns false.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasRootDomainObject()) return false;
        if (this.hasAnyTask()) return false;
        return true;
    }
    
    /**
     * The super call comes first so inherited slots load before these. Only the root key column is
     * read, so the rootDomainObject box is not set from the row, and each value is loaded for the
     * given transaction number.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.name.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"NAME"),txNumber);
        this.keyRootDomainObject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_ROOT_DOMAIN_OBJECT"),txNumber);
    }
    
    public XPTaskType_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Shared by all task types; setRootDomainObject adds or clears the root link through it.
     */
    public static Relation<XPTaskType,RootDomainObject> TaskTypes;
    
    private VBox<java.lang.String> name;
    
    private VBox<java.lang.Integer> keyRootDomainObject;
    
    private VBox<net.sourceforge.landeria.domain.RootDomainObject> rootDomainObject;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.xp.XPTaskType, pt.utl.ist.paws.xp.XPTask> TaskTypeTasks;
    
    private RelationList<XPTaskType,XPTask> task;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Builds every box and the task list. The no-argument constructor passes false and the OJB
     * constructor passes true, and the flag goes unchanged to each VBox.makeNew and to the
     * RelationList.
     */
    private void initInstance(boolean allocateOnly) {
        this.name = VBox.makeNew(allocateOnly, false);
        this.keyRootDomainObject = VBox.makeNew(allocateOnly, false);
        // Only this box, which holds a related object rather than a plain value, gets true as the
        // second makeNew argument.
        this.rootDomainObject = VBox.makeNew(allocateOnly, true);
        // XPTaskType.TaskTypeTasks is assigned by the static block during class initialization, so
        // it is already set when any constructor runs.
        this.task = new RelationList<XPTaskType, XPTask>((XPTaskType)this,XPTaskType.TaskTypeTasks,"task",allocateOnly);
    }
    
    public static dml.runtime.RoleOneFenix<XPTaskType,RootDomainObject> role$$rootDomainObject = new dml.runtime.RoleOneFenix<XPTaskType,RootDomainObject>("rootDomainObject") {
        public VBox<RootDomainObject> getBox(pt.utl.ist.paws.xp.XPTaskType obj) {
            return ((XPTaskType_Base)obj).rootDomainObject;
        }
        
        public Role<RootDomainObject,XPTaskType> getInverseRole() {
            return RootDomainObject.role$$taskType;
        }
        
        // Stores the root's integer id in keyRootDomainObject, the slot that
        // readSlotsFromResultSet loads from KEY_ROOT_DOMAIN_OBJECT.
        public void setFk(pt.utl.ist.paws.xp.XPTaskType obj, java.lang.Integer idObj) {
            obj.setKeyRootDomainObject(idObj);
        }
        
    };
    
    public static dml.runtime.RoleMany<XPTaskType,XPTask> role$$task = new dml.runtime.RoleMany<XPTaskType,XPTask>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.xp.XPTask> getSet(pt.utl.ist.paws.xp.XPTaskType obj) {
            return ((XPTaskType_Base)obj).task;
        }
        
        public Role<XPTask,XPTaskType> getInverseRole() {
            return XPTask.role$$type;
        }
        
    };
    
    static {
        // Static initializers run in textual order and role$$task is declared above, so it is
        // non-null here. XPTask.TaskTypeTasks then becomes the inverse of this same relation, so
        // setType on a task and addTask on a type work on one shared relation object.
        TaskTypeTasks = new DirectRelation(role$$task);
        XPTask.TaskTypeTasks = TaskTypeTasks.getInverseRelation();
    }
    
}
