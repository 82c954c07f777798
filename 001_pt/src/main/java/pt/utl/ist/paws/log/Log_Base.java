/*
 * Base persistent state of every log entry, each part kept in a VBox: the Person it belongs to,
 * that person's integer key keyPerson, and ojbConcreteClass, the name of the runtime subclass.
 * setPerson goes through the static relation LogPerson. Its role role$$person exposes the person
 * box, the inverse Person.role$$log and a setFk hook that writes keyPerson. EstimateLog_Base and
 * ReplanningLog_Base call readSlotsFromResultSet before reading their own columns.
 */
package pt.utl.ist.paws.log;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.Person;

public abstract class Log_Base extends  DomainObject {
    
    protected Log_Base() {
        super();
        initInstance(false);
        // Records the runtime class name, for example pt.utl.ist.paws.log.EstimateLog for an
        // EstimateLog. It must follow initInstance(false), because before that the box is null and
        // put would throw NullPointerException. The OJB constructor skips this step; the name is
        // then read from OJB_CONCRETE_CLASS.
        setOjbConcreteClass(this.getClass().getName());
    }
    
    public java.lang.Integer getKeyPerson() {
        return this.keyPerson.get(this,"keyPerson");
    }
    
    public java.lang.Integer get$keyPerson() {
        return this.keyPerson.get(this,"keyPerson");
    }
    
    /**
     * put is the normal write; set$keyPerson below writes the same box through setFromOJB.
     */
    public void setKeyPerson(java.lang.Integer keyPerson) {
        this.keyPerson.put(this,"keyPerson",keyPerson);
    }
    
    public void set$keyPerson(java.lang.Integer keyPerson) {
        this.keyPerson.setFromOJB(this,"keyPerson",keyPerson);
    }
    
    public java.lang.String getOjbConcreteClass() {
        return this.ojbConcreteClass.get(this,"ojbConcreteClass");
    }
    
    public java.lang.String get$ojbConcreteClass() {
        return this.ojbConcreteClass.get(this,"ojbConcreteClass");
    }
    
    public void setOjbConcreteClass(java.lang.String ojbConcreteClass) {
        this.ojbConcreteClass.put(this,"ojbConcreteClass",ojbConcreteClass);
    }
    
    public void set$ojbConcreteClass(java.lang.String ojbConcreteClass) {
        this.ojbConcreteClass.setFromOJB(this,"ojbConcreteClass",ojbConcreteClass);
    }
    
    public Person getPerson() {
        return this.person.get(this,"person");
    }
    
    /**
     * Goes through LogPerson rather than the box, and removePerson passes null down this same
     * path.
     */
    public void setPerson(pt.utl.ist.paws.core.Person person) {
        LogPerson.add((pt.utl.ist.paws.log.Log)this,person);
    }
    
    /**
     * True exactly when the person box holds a non-null value.
     */
    public boolean hasPerson() {
        if (this.getPerson() != null) {
            return true;
        }
        return false;
    }
    
    public void removePerson() {
        this.setPerson(null);
    }
    
    public Person get$person() {
        return this.person.get(this,"person");
    }
    
    public void set$person(Person person) {
        this.person.setFromOJB(this,"person",person);
    }
    
    /**
     * A log counts as disconnected only while DomainObject's check passes and no person is linked.
     * EstimateLog_Base and ReplanningLog_Base also require that no work item is linked.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasPerson()) return false;
        return true;
    }
    
    /**
     * DomainObject's slots load first. The key is read as INTEGER and the class name as
     * LONGVARCHAR, both tagged with txNumber.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.keyPerson.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_PERSON"),txNumber);
        this.ojbConcreteClass.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"OJB_CONCRETE_CLASS"),txNumber);
    }
    
    public Log_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<Log,Person> LogPerson;
    
    private VBox<java.lang.Integer> keyPerson;
    
    private VBox<java.lang.String> ojbConcreteClass;
    
    private VBox<pt.utl.ist.paws.core.Person> person;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Only the person box gets true as makeNew's second argument; the key box and the class-name
     * box get false.
     */
    private void initInstance(boolean allocateOnly) {
        this.keyPerson = VBox.makeNew(allocateOnly, false);
        this.ojbConcreteClass = VBox.makeNew(allocateOnly, false);
        this.person = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * The role name "person" matches the slot name the accessors pass to the box.
     */
    public static dml.runtime.RoleOneFenix<Log,Person> role$$person = new dml.runtime.RoleOneFenix<Log,Person>("person") {
        public VBox<Person> getBox(pt.utl.ist.paws.log.Log obj) {
            return ((Log_Base)obj).person;
        }
        
        public Role<Person,Log> getInverseRole() {
            return Person.role$$log;
        }
        
        // Stores the referenced person's id in keyPerson through the public setter.
        public void setFk(pt.utl.ist.paws.log.Log obj, java.lang.Integer idObj) {
            obj.setKeyPerson(idObj);
        }
        
    };
    
}
