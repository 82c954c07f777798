/*
 * Holds a development day's one link, to the person who worked it, plus that person's stored id.
 * setExecutor goes through PersonExecutedDevelopmentDays so the Person end changes too.
 * checkDisconnected reports a day that is still linked, so DomainObject.authorisedDelete refuses
 * it; DevelopmentDay therefore removes the executor first.
 */
package pt.utl.ist.paws.core;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.VBox;

public abstract class DevelopmentDay_Base extends  DomainObject {
    
    /**
     * New days get an id from DomainObject in super(), then fresh boxes; no slot is checked before
     * commit, so a day may have no executor.
     */
    protected DevelopmentDay_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.Integer getKeyExecutor() {
        return this.keyExecutor.get(this,"keyExecutor");
    }
    
    public java.lang.Integer get$keyExecutor() {
        return this.keyExecutor.get(this,"keyExecutor");
    }
    
    public void setKeyExecutor(java.lang.Integer keyExecutor) {
        this.keyExecutor.put(this,"keyExecutor",keyExecutor);
    }
    
    public void set$keyExecutor(java.lang.Integer keyExecutor) {
        this.keyExecutor.setFromOJB(this,"keyExecutor",keyExecutor);
    }
    
    public Person getExecutor() {
        return this.executor.get(this,"executor");
    }
    
    /**
     * PersonExecutedDevelopmentDays is not assigned in this class, so the call needs another class
     * to set it first; null unlinks, as removeExecutor passes.
     */
    public void setExecutor(pt.utl.ist.paws.core.Person executor) {
        PersonExecutedDevelopmentDays.add((pt.utl.ist.paws.core.DevelopmentDay)this,executor);
    }
    
    public boolean hasExecutor() {
        if (this.getExecutor() != null) {
            return true;
        }
        return false;
    }
    
    public void removeExecutor() {
        this.setExecutor(null);
    }
    
    public Person get$executor() {
        return this.executor.get(this,"executor");
    }
    
    public void set$executor(Person executor) {
        this.executor.setFromOJB(this,"executor",executor);
    }
    
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasExecutor()) return false;
        return true;
    }
    
    /**
     * After super loads and registers the id, only KEY_EXECUTOR is read; the executor box itself
     * is not filled from the row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.keyExecutor.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_EXECUTOR"),txNumber);
    }
    
    /**
     * Loading path: no id is drawn, and initInstance() only allocates the boxes.
     */
    public DevelopmentDay_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<DevelopmentDay,Person> PersonExecutedDevelopmentDays;
    
    private VBox<java.lang.Integer> keyExecutor;
    
    private VBox<pt.utl.ist.paws.core.Person> executor;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * false for new days and true for loaded ones; only the executor box, which holds a reference,
     * gets the second flag.
     */
    private void initInstance(boolean allocateOnly) {
        this.keyExecutor = VBox.makeNew(allocateOnly, false);
        this.executor = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * The inverse is Person.role$$workDay, and setFk stores the id it is given in keyExecutor.
     */
    public static dml.runtime.RoleOneFenix<DevelopmentDay,Person> role$$executor = new dml.runtime.RoleOneFenix<DevelopmentDay,Person>("executor") {
        public VBox<Person> getBox(pt.utl.ist.paws.core.DevelopmentDay obj) {
            return ((DevelopmentDay_Base)obj).executor;
        }
        
        public Role<Person,DevelopmentDay> getInverseRole() {
            return Person.role$$workDay;
        }
        
        public void setFk(pt.utl.ist.paws.core.DevelopmentDay obj, java.lang.Integer idObj) {
            obj.setKeyExecutor(idObj);
        }
        
    };
    
}
