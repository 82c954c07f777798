/*
 * Holds a person's side of the ClientStories relation: the list of stories they requested as
 * client, whose other end is XPStory's client slot. Adding and removing go through the relation
 * rather than the list, and the static block builds the relation from role$$requestedStory and
 * hands XPStory its inverse. The getters count, test and expose that same list, and
 * checkDisconnected refuses to report the person detached while the list is non-empty.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.DirectRelation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import pt.utl.ist.paws.core.Person;

public abstract class XPPerson_Base extends  Person {
    
    /**
     * Builds the requestedStory list with initInstance(false) right after the superclass
     * constructor, before any subclass code can use it.
     */
    protected XPPerson_Base() {
        super();
        initInstance(false);
    }
    
    public int getRequestedStoryCount() {
        return this.requestedStory.size();
    }
    
    public boolean hasAnyRequestedStory() {
        return !this.requestedStory.isEmpty();
    }
    
    public boolean hasRequestedStory(pt.utl.ist.paws.xp.XPStory requestedStory) {
        return this.requestedStory.contains(requestedStory);
    }
    
    public java.util.Set<XPStory> getRequestedStorySet() {
        return this.requestedStory;
    }
    
    /**
     * Goes through ClientStories instead of the list, so the link is made by the relation that
     * also drives XPStory.client; XPStory.setClient reaches the same link from the other end.
     */
    public void addRequestedStory(pt.utl.ist.paws.xp.XPStory requestedStory) {
        ClientStories.add((pt.utl.ist.paws.xp.XPPerson)this,requestedStory);
    }
    
    public void removeRequestedStory(pt.utl.ist.paws.xp.XPStory requestedStory) {
        ClientStories.remove((pt.utl.ist.paws.xp.XPPerson)this,requestedStory);
    }
    
    public java.util.List<XPStory> getRequestedStory() {
        return this.requestedStory;
    }
    
    public OJBFunctionalSetWrapper get$requestedStory() {
        return null;
    }
    
    /**
     * The list is filled from the wrapper through setFromOJB rather than through the relation.
     */
    public void set$requestedStory(OJBFunctionalSetWrapper requestedStory) {
        this.requestedStory.setFromOJB(this,"requestedStory",requestedStory);
    }
    
    public java.util.Iterator<XPStory> getRequestedStoryIterator() {
        return this.requestedStory.iterator();
    }
    
    /**
     * Disconnected only if the superclass agrees and no story names this person as client.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasAnyRequestedStory()) return false;
        return true;
    }
    
    public XPPerson_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Set once in the static block below and shared by every person; XPStory.ClientStories is its
     * inverse.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.xp.XPPerson, pt.utl.ist.paws.xp.XPStory> ClientStories;
    
    private RelationList<XPPerson,XPStory> requestedStory;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false for the no-argument constructor and true for the OJB one; the list is
     * bound to this person, ClientStories and the slot name "requestedStory".
     */
    private void initInstance(boolean allocateOnly) {
        this.requestedStory = new RelationList<XPPerson, XPStory>((XPPerson)this,XPPerson.ClientStories,"requestedStory",allocateOnly);
    }
    
    /**
     * The many-side role: getSet gives a person's requestedStory list, and getInverseRole pairs it
     * with the client role on XPStory.
     */
    public static dml.runtime.RoleMany<XPPerson,XPStory> role$$requestedStory = new dml.runtime.RoleMany<XPPerson,XPStory>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.xp.XPStory> getSet(pt.utl.ist.paws.xp.XPPerson obj) {
            return ((XPPerson_Base)obj).requestedStory;
        }
        
        public Role<XPStory,XPPerson> getInverseRole() {
            return XPStory.role$$client;
        }
        
    };
    
    static {
        // Static initialisers run in textual order, so role$$requestedStory is already built here;
        // placing this block above it would hand a null role to DirectRelation.
        ClientStories = new DirectRelation(role$$requestedStory);
        XPStory.ClientStories = ClientStories.getInverseRelation();
    }
    
}
