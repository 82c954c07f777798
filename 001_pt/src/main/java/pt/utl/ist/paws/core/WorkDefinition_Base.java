/*
 * Holds the state shared by every work definition: name, description, creation and modification
 * dates, the concrete class name, one owner link with its integer key, and a comment collection.
 * Values live in transactional boxes, read with get and written with put, or with setFromOJB by
 * the dollar-named setters. Owner and comment links are written through the
 * PersonOwnedWorkDefinitions and WorkDefinitionComments relations, which find their storage
 * through role$$owner and role$$comment. New objects take the no-argument constructor; loaded ones
 * take the OJB constructor and readSlotsFromResultSet, and subclasses such as Team_Base extend
 * both paths by calling super first.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class WorkDefinition_Base extends  DomainObject {
    
    protected WorkDefinition_Base() {
        super();
        // This must run before setOjbConcreteClass, because the box that setter writes is created
        // here; swapping the two lines would throw a NullPointerException.
        initInstance(false);
        // Records the runtime class, so a new Team stores "pt.utl.ist.paws.core.Team". Objects
        // built by the OJB constructor skip this step and take the value from the
        // OJB_CONCRETE_CLASS column instead.
        setOjbConcreteClass(this.getClass().getName());
    }
    
    public java.lang.String getName() {
        return this.name.get(this,"name");
    }
    
    /**
     * Same read as getName; only the setters differ, with set$name using setFromOJB where setName
     * uses put.
     */
    public java.lang.String get$name() {
        return this.name.get(this,"name");
    }
    
    public void setName(java.lang.String name) {
        this.name.put(this,"name",name);
    }
    
    public void set$name(java.lang.String name) {
        this.name.setFromOJB(this,"name",name);
    }
    
    public java.lang.String getDescription() {
        return this.description.get(this,"description");
    }
    
    public java.lang.String get$description() {
        return this.description.get(this,"description");
    }
    
    public void setDescription(java.lang.String description) {
        this.description.put(this,"description",description);
    }
    
    public void set$description(java.lang.String description) {
        this.description.setFromOJB(this,"description",description);
    }
    
    public java.util.Date getCreation() {
        return this.creation.get(this,"creation");
    }
    
    public java.util.Date get$creation() {
        return this.creation.get(this,"creation");
    }
    
    public void setCreation(java.util.Date creation) {
        this.creation.put(this,"creation",creation);
    }
    
    public void set$creation(java.util.Date creation) {
        this.creation.setFromOJB(this,"creation",creation);
    }
    
    public java.util.Date getModification() {
        return this.modification.get(this,"modification");
    }
    
    public java.util.Date get$modification() {
        return this.modification.get(this,"modification");
    }
    
    public void setModification(java.util.Date modification) {
        this.modification.put(this,"modification",modification);
    }
    
    public void set$modification(java.util.Date modification) {
        this.modification.setFromOJB(this,"modification",modification);
    }
    
    public java.lang.Integer getKeyOwner() {
        return this.keyOwner.get(this,"keyOwner");
    }
    
    public java.lang.Integer get$keyOwner() {
        return this.keyOwner.get(this,"keyOwner");
    }
    
    /**
     * Called by role$$owner's setFk with the owner's id.
     */
    public void setKeyOwner(java.lang.Integer keyOwner) {
        this.keyOwner.put(this,"keyOwner",keyOwner);
    }
    
    public void set$keyOwner(java.lang.Integer keyOwner) {
        this.keyOwner.setFromOJB(this,"keyOwner",keyOwner);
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
    
    public Person getOwner() {
        return this.owner.get(this,"owner");
    }
    
    public void setOwner(pt.utl.ist.paws.core.Person owner) {
        // The PersonOwnedWorkDefinitions relation makes the owner link rather than this method
        // writing the box; the cast requires this object to be a WorkDefinition.
        PersonOwnedWorkDefinitions.add((pt.utl.ist.paws.core.WorkDefinition)this,owner);
    }
    
    public boolean hasOwner() {
        if (this.getOwner() != null) {
            return true;
        }
        return false;
    }
    
    public void removeOwner() {
        // The owner is unlinked by setting null through the same relation.
        this.setOwner(null);
    }
    
    public Person get$owner() {
        return this.owner.get(this,"owner");
    }
    
    public void set$owner(Person owner) {
        this.owner.setFromOJB(this,"owner",owner);
    }
    
    public int getCommentCount() {
        return this.comment.size();
    }
    
    public boolean hasAnyComment() {
        return !this.comment.isEmpty();
    }
    
    public boolean hasComment(pt.utl.ist.paws.core.Comment comment) {
        return this.comment.contains(comment);
    }
    
    public java.util.Set<Comment> getCommentSet() {
        // Returns the relation list field itself, not a copy; getComment returns the same object
        // typed as a List.
        return this.comment;
    }
    
    public void addComment(pt.utl.ist.paws.core.Comment comment) {
        // Goes through WorkDefinitionComments, built from role$$comment, whose inverse role is
        // Comment.role$$workDefinition.
        WorkDefinitionComments.add((pt.utl.ist.paws.core.WorkDefinition)this,comment);
    }
    
    public void removeComment(pt.utl.ist.paws.core.Comment comment) {
        WorkDefinitionComments.remove((pt.utl.ist.paws.core.WorkDefinition)this,comment);
    }
    
    public java.util.List<Comment> getComment() {
        return this.comment;
    }
    
    public OJBFunctionalSetWrapper get$comment() {
        return null;
    }
    
    public void set$comment(OJBFunctionalSetWrapper comment) {
        this.comment.setFromOJB(this,"comment",comment);
    }
    
    public java.util.Iterator<Comment> getCommentIterator() {
        return this.comment.iterator();
    }
    
    protected boolean checkDisconnected() {
        // Superclass checks run first; then any owner or any comment means the object is still
        // connected. Team_Base calls this before its own checks, so a team must also pass these.
        if (!super.checkDisconnected()) return false;
        if (this.hasOwner()) return false;
        if (this.hasAnyComment()) return false;
        return true;
    }
    
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        // Superclass columns are loaded first. The text fields are read as LONGVARCHAR, the two
        // dates as TIMESTAMP and the owner key as INTEGER, each tagged with txNumber.
        super.readSlotsFromResultSet(rs,txNumber);
        this.name.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"NAME"),txNumber);
        this.description.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"DESCRIPTION"),txNumber);
        this.creation.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"CREATION"),txNumber);
        this.modification.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"MODIFICATION"),txNumber);
        this.keyOwner.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_OWNER"),txNumber);
        this.ojbConcreteClass.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"OJB_CONCRETE_CLASS"),txNumber);
    }
    
    public WorkDefinition_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        // The loading path: initInstance() passes true, and the concrete class name is not set
        // here.
        initInstance();
    }
    
    public static Relation<WorkDefinition,Person> PersonOwnedWorkDefinitions;
    
    private VBox<java.lang.String> name;
    
    private VBox<java.lang.String> description;
    
    private VBox<java.util.Date> creation;
    
    private VBox<java.util.Date> modification;
    
    /**
     * Integer foreign key of the owner, kept alongside the owner box.
     */
    private VBox<java.lang.Integer> keyOwner;
    
    /**
     * Name of the object's runtime class, as stored in OJB_CONCRETE_CLASS.
     */
    private VBox<java.lang.String> ojbConcreteClass;
    
    private VBox<pt.utl.ist.paws.core.Person> owner;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.WorkDefinition, pt.utl.ist.paws.core.Comment> WorkDefinitionComments;
    
    /**
     * Live comment collection, bound to WorkDefinitionComments under the name "comment".
     */
    private RelationList<WorkDefinition,Comment> comment;
    
    private void initInstance() {
        initInstance(true);
    }
    
    private void initInstance(boolean allocateOnly) {
        this.name = VBox.makeNew(allocateOnly, false);
        this.description = VBox.makeNew(allocateOnly, false);
        this.creation = VBox.makeNew(allocateOnly, false);
        this.modification = VBox.makeNew(allocateOnly, false);
        this.keyOwner = VBox.makeNew(allocateOnly, false);
        this.ojbConcreteClass = VBox.makeNew(allocateOnly, false);
        this.owner = VBox.makeNew(allocateOnly, true);
        // Relies on the static WorkDefinitionComments, which the static block sets before any
        // constructor can run, because class initialization comes first.
        this.comment = new RelationList<WorkDefinition, Comment>((WorkDefinition)this,WorkDefinition.WorkDefinitionComments,"comment",allocateOnly);
    }
    
    /**
     * Single-valued role for the owner. It exposes the owner box, pairs with Person.role$$owned as
     * the inverse, and stores a received id as keyOwner.
     */
    public static dml.runtime.RoleOneFenix<WorkDefinition,Person> role$$owner = new dml.runtime.RoleOneFenix<WorkDefinition,Person>("owner") {
        public VBox<Person> getBox(pt.utl.ist.paws.core.WorkDefinition obj) {
            return ((WorkDefinition_Base)obj).owner;
        }
        
        public Role<Person,WorkDefinition> getInverseRole() {
            return Person.role$$owned;
        }
        
        public void setFk(pt.utl.ist.paws.core.WorkDefinition obj, java.lang.Integer idObj) {
            obj.setKeyOwner(idObj);
        }
        
    };
    
    /**
     * Many-valued role for comments, exposing the comment list with Comment.role$$workDefinition
     * as its inverse.
     */
    public static dml.runtime.RoleMany<WorkDefinition,Comment> role$$comment = new dml.runtime.RoleMany<WorkDefinition,Comment>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Comment> getSet(pt.utl.ist.paws.core.WorkDefinition obj) {
            return ((WorkDefinition_Base)obj).comment;
        }
        
        public Role<Comment,WorkDefinition> getInverseRole() {
            return Comment.role$$workDefinition;
        }
        
    };
    
    static {
        // role$$comment is already set here because static initializers run in textual order, and
        // the inverse is published on Comment. Superclasses initialize before subclasses, so
        // WorkDefinition's own static block can add listeners to this relation.
        WorkDefinitionComments = new DirectRelation(role$$comment);
        Comment.WorkDefinitionComments = WorkDefinitionComments.getInverseRelation();
    }
    
}
