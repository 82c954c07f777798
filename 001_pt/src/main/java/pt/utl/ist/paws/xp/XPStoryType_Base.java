/*
 * Persistent state of a story type: a versioned name, an integer key and a reference box for the
 * root domain object it hangs from, and the list of stories of this type. The root link is changed
 * only through the StoryTypes relation and the story links only through StoryTypeStories, whose
 * inverse the static block hands to XPStory. Each role describes one end: role$$rootDomainObject
 * gives the box and writes the key through setFk, and role$$story gives the list.
 * readSlotsFromResultSet loads the name and key from a row, and checkDisconnected holds while
 * neither the root nor any story is linked.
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

public abstract class XPStoryType_Base extends  DomainObject {
    
    /**
     * Runs initInstance(false) right after the superclass constructor, so XPStoryType's
     * constructor can set the name and root link.
     */
    protected XPStoryType_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * getName and get$name read the same box; setName uses put while set$name stores through
     * setFromOJB.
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
    
    /**
     * Integer key of the root link; role$$rootDomainObject.setFk writes it, and
     * readSlotsFromResultSet loads it from KEY_ROOT_DOMAIN_OBJECT.
     */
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
     * Does not write the box directly; it adds the pair to StoryTypes, the relation over this
     * link.
     */
    public void setRootDomainObject(net.sourceforge.landeria.domain.RootDomainObject rootDomainObject) {
        StoryTypes.add((pt.utl.ist.paws.xp.XPStoryType)this,rootDomainObject);
    }
    
    public boolean hasRootDomainObject() {
        if (this.getRootDomainObject() != null) {
            return true;
        }
        return false;
    }
    
    public void removeRootDomainObject() {
        // Unlinking is adding null through the setter, so it follows the same relation path as
        // linking.
        this.setRootDomainObject(null);
    }
    
    public RootDomainObject get$rootDomainObject() {
        return this.rootDomainObject.get(this,"rootDomainObject");
    }
    
    /**
     * Stores the reference through setFromOJB, bypassing StoryTypes.
     */
    public void set$rootDomainObject(RootDomainObject rootDomainObject) {
        this.rootDomainObject.setFromOJB(this,"rootDomainObject",rootDomainObject);
    }
    
    public int getStoryCount() {
        return this.story.size();
    }
    
    public boolean hasAnyStory() {
        return !this.story.isEmpty();
    }
    
    public boolean hasStory(pt.utl.ist.paws.xp.XPStory story) {
        return this.story.contains(story);
    }
    
    public java.util.Set<XPStory> getStorySet() {
        return this.story;
    }
    
    /**
     * Goes through StoryTypeStories, so the story's type slot and this list change as one link.
     */
    public void addStory(pt.utl.ist.paws.xp.XPStory story) {
        StoryTypeStories.add((pt.utl.ist.paws.xp.XPStoryType)this,story);
    }
    
    public void removeStory(pt.utl.ist.paws.xp.XPStory story) {
        StoryTypeStories.remove((pt.utl.ist.paws.xp.XPStoryType)this,story);
    }
    
    public java.util.List<XPStory> getStory() {
        return this.story;
    }
    
    public OJBFunctionalSetWrapper get$story() {
        return null;
    }
    
    /**
     * Fills the story list from the wrapper through setFromOJB rather than through the relation.
     */
    public void set$story(OJBFunctionalSetWrapper story) {
        this.story.setFromOJB(this,"story",story);
    }
    
    public java.util.Iterator<XPStory> getStoryIterator() {
        return this.story.iterator();
    }
    
    /**
     * Disconnected only if the superclass agrees, no root domain object is linked and no story
     * uses this type.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasRootDomainObject()) return false;
        if (this.hasAnyStory()) return false;
        return true;
    }
    
    /**
     * Reads the superclass's columns first, then NAME as text and KEY_ROOT_DOMAIN_OBJECT as an
     * integer; the rootDomainObject box and the story list are not read here.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.name.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"NAME"),txNumber);
        this.keyRootDomainObject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_ROOT_DOMAIN_OBJECT"),txNumber);
    }
    
    public XPStoryType_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Shared by every story type; it is declared but not assigned in this class.
     */
    public static Relation<XPStoryType,RootDomainObject> StoryTypes;
    
    private VBox<java.lang.String> name;
    
    private VBox<java.lang.Integer> keyRootDomainObject;
    
    private VBox<net.sourceforge.landeria.domain.RootDomainObject> rootDomainObject;
    
    /**
     * Set once in the static block and shared by every story type; XPStory.StoryTypeStories holds
     * its inverse.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.xp.XPStoryType, pt.utl.ist.paws.xp.XPStory> StoryTypeStories;
    
    private RelationList<XPStoryType,XPStory> story;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false from the no-argument constructor and true from the OJB one; the
     * rootDomainObject reference box passes true as makeNew's second argument, while the name and
     * key boxes pass false.
     */
    private void initInstance(boolean allocateOnly) {
        this.name = VBox.makeNew(allocateOnly, false);
        this.keyRootDomainObject = VBox.makeNew(allocateOnly, false);
        this.rootDomainObject = VBox.makeNew(allocateOnly, true);
        this.story = new RelationList<XPStoryType, XPStory>((XPStoryType)this,XPStoryType.StoryTypeStories,"story",allocateOnly);
    }
    
    /**
     * The role named "rootDomainObject": getBox gives a type's reference box, getInverseRole pairs
     * it with RootDomainObject.role$$storyType, and setFk writes the key into keyRootDomainObject.
     */
    public static dml.runtime.RoleOneFenix<XPStoryType,RootDomainObject> role$$rootDomainObject = new dml.runtime.RoleOneFenix<XPStoryType,RootDomainObject>("rootDomainObject") {
        public VBox<RootDomainObject> getBox(pt.utl.ist.paws.xp.XPStoryType obj) {
            return ((XPStoryType_Base)obj).rootDomainObject;
        }
        
        public Role<RootDomainObject,XPStoryType> getInverseRole() {
            return RootDomainObject.role$$storyType;
        }
        
        public void setFk(pt.utl.ist.paws.xp.XPStoryType obj, java.lang.Integer idObj) {
            obj.setKeyRootDomainObject(idObj);
        }
        
    };
    
    /**
     * The many-side role: getSet gives a type's story list, and getInverseRole pairs it with
     * XPStory.role$$type.
     */
    public static dml.runtime.RoleMany<XPStoryType,XPStory> role$$story = new dml.runtime.RoleMany<XPStoryType,XPStory>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.xp.XPStory> getSet(pt.utl.ist.paws.xp.XPStoryType obj) {
            return ((XPStoryType_Base)obj).story;
        }
        
        public Role<XPStory,XPStoryType> getInverseRole() {
            return XPStory.role$$type;
        }
        
    };
    
    static {
        // Static initialisers run in textual order, so role$$story is already built here and can
        // be passed to DirectRelation.
        StoryTypeStories = new DirectRelation(role$$story);
        XPStory.StoryTypeStories = StoryTypeStories.getInverseRelation();
    }
    
}
