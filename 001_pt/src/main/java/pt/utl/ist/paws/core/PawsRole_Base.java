/*
 * Stores a role's persistent slots: its name, its link to the root domain object with that link's
 * integer foreign key, and its set of people. Scalar slots live in VBoxes written with put or
 * setFromOJB, links change only through a relation, and loading a JDBC row fills just the name and
 * the key. A static block creates the role-person relation and hands its inverse to Person.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class PawsRole_Base extends  DomainObject {
    
    protected PawsRole_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * getName and get$name read the same box; setName uses put and set$name uses setFromOJB, as
     * with keyRootDomainObject below.
     */
    public java.lang.String getName() {
        return this.name.get(this,"name");
    }
    
    public java.lang.String get$name() {
        return this.name.get(this,"name");
    }
    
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
    
    /**
     * Goes through RolesRootDomainObject instead of the box; removeRootDomainObject passes null
     * along the same path, and PawsRole.authorisedDelete calls it.
     */
    public void setRootDomainObject(net.sourceforge.landeria.domain.RootDomainObject rootDomainObject) {
        RolesRootDomainObject.add((pt.utl.ist.paws.core.PawsRole)this,rootDomainObject);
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
    
    public int getPersonCount() {
        return this.person.size();
    }
    
    public boolean hasAnyPerson() {
        return !this.person.isEmpty();
    }
    
    public boolean hasPerson(pt.utl.ist.paws.core.Person person) {
        return this.person.contains(person);
    }
    
    /**
     * getPersonSet and getPerson return the same RelationList, once as a Set and once as a List.
     */
    public java.util.Set<Person> getPersonSet() {
        return this.person;
    }
    
    /**
     * People are linked and unlinked only through PersonRoles, the relation whose inverse Person
     * receives in the static block.
     */
    public void addPerson(pt.utl.ist.paws.core.Person person) {
        PersonRoles.add((pt.utl.ist.paws.core.PawsRole)this,person);
    }
    
    public void removePerson(pt.utl.ist.paws.core.Person person) {
        PersonRoles.remove((pt.utl.ist.paws.core.PawsRole)this,person);
    }
    
    public java.util.List<Person> getPerson() {
        return this.person;
    }
    
    public OJBFunctionalSetWrapper get$person() {
        return null;
    }
    
    public void set$person(OJBFunctionalSetWrapper person) {
        this.person.setFromOJB(this,"person",person);
    }
    
    public java.util.Iterator<Person> getPersonIterator() {
        return this.person.iterator();
    }
    
    /**
     * Returns true whatever the name holds, so a missing name can only be reported by
     * ConsistencyChecks.checkRequired.
     */
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        ConsistencyChecks.checkRequired(this,"name",this.getName());
        return true;
    }
    /**
     * False while the root domain object or any person is linked; PawsRole.authorisedDelete
     * removes both before calling its superclass.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasRootDomainObject()) return false;
        if (this.hasAnyPerson()) return false;
        return true;
    }
    
    /**
     * After the superclass slots, reads the NAME column as LONGVARCHAR and KEY_ROOT_DOMAIN_OBJECT
     * as an integer. The root object and the people are not read from the row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.name.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"NAME"),txNumber);
        this.keyRootDomainObject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_ROOT_DOMAIN_OBJECT"),txNumber);
    }
    
    public PawsRole_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<PawsRole,RootDomainObject> RolesRootDomainObject;
    
    private VBox<java.lang.String> name;
    
    private VBox<java.lang.Integer> keyRootDomainObject;
    
    private VBox<net.sourceforge.landeria.domain.RootDomainObject> rootDomainObject;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.PawsRole, pt.utl.ist.paws.core.Person> PersonRoles;
    
    private RelationList<PawsRole,Person> person;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false from the plain constructor and true from the OJB one; only the
     * rootDomainObject box, a reference, gets true as makeNew's second argument.
     */
    private void initInstance(boolean allocateOnly) {
        this.name = VBox.makeNew(allocateOnly, false);
        this.keyRootDomainObject = VBox.makeNew(allocateOnly, false);
        this.rootDomainObject = VBox.makeNew(allocateOnly, true);
        this.person = new RelationList<PawsRole, Person>((PawsRole)this,PawsRole.PersonRoles,"person",allocateOnly);
    }
    
    /**
     * Names RootDomainObject.role$$role as the inverse and has setFk store the id in
     * keyRootDomainObject.
     */
    public static dml.runtime.RoleOneFenix<PawsRole,RootDomainObject> role$$rootDomainObject = new dml.runtime.RoleOneFenix<PawsRole,RootDomainObject>("rootDomainObject") {
        public VBox<RootDomainObject> getBox(pt.utl.ist.paws.core.PawsRole obj) {
            return ((PawsRole_Base)obj).rootDomainObject;
        }
        
        public Role<RootDomainObject,PawsRole> getInverseRole() {
            return RootDomainObject.role$$role;
        }
        
        public void setFk(pt.utl.ist.paws.core.PawsRole obj, java.lang.Integer idObj) {
            obj.setKeyRootDomainObject(idObj);
        }
        
    };
    
    /**
     * Supplies the person list and Person.role$$role as the inverse; as a many-side role it has no
     * setFk.
     */
    public static dml.runtime.RoleMany<PawsRole,Person> role$$person = new dml.runtime.RoleMany<PawsRole,Person>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Person> getSet(pt.utl.ist.paws.core.PawsRole obj) {
            return ((PawsRole_Base)obj).person;
        }
        
        public Role<Person,PawsRole> getInverseRole() {
            return Person.role$$role;
        }
        
    };
    
    static {
        // role$$person is initialized above, before this block runs; Person then uses the inverse
        // as its own PersonRoles.
        PersonRoles = new DirectRelation(role$$person);
        Person.PersonRoles = PersonRoles.getInverseRelation();
    }
    
}
