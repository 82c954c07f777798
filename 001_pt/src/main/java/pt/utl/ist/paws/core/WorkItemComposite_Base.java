/*
 * Holds the to-many link from a WorkItemComposite to its WorkItem children in a RelationList bound
 * to the static DirectRelation WorkItemCompositeChildren. Size, membership and iteration read the
 * list directly, while addChild and removeChild go through the relation. The static block stores
 * that relation's inverse on WorkItem for the parent end.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;

public abstract class WorkItemComposite_Base extends  WorkItem {
    
    protected WorkItemComposite_Base() {
        super();
        initInstance(false);
    }
    
    public int getChildCount() {
        return this.child.size();
    }
    
    public boolean hasAnyChild() {
        return !this.child.isEmpty();
    }
    
    public boolean hasChild(pt.utl.ist.paws.core.WorkItem child) {
        return this.child.contains(child);
    }
    
    public java.util.Set<WorkItem> getChildSet() {
        return this.child;
    }
    
    /**
     * Uses the relation rather than the list, so the listener that WorkItemComposite registers on
     * WorkItemCompositeChildren is on this path. Any instance that is not a WorkItemComposite
     * fails the cast.
     */
    public void addChild(pt.utl.ist.paws.core.WorkItem child) {
        WorkItemCompositeChildren.add((pt.utl.ist.paws.core.WorkItemComposite)this,child);
    }
    
    public void removeChild(pt.utl.ist.paws.core.WorkItem child) {
        WorkItemCompositeChildren.remove((pt.utl.ist.paws.core.WorkItemComposite)this,child);
    }
    
    public java.util.List<WorkItem> getChild() {
        return this.child;
    }
    
    public OJBFunctionalSetWrapper get$child() {
        return null;
    }
    
    public void set$child(OJBFunctionalSetWrapper child) {
        this.child.setFromOJB(this,"child",child);
    }
    
    public java.util.Iterator<WorkItem> getChildIterator() {
        return this.child.iterator();
    }
    
    /**
     * Disconnected only if WorkItem's own check passes and no child remains.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasAnyChild()) return false;
        return true;
    }
    
    public WorkItemComposite_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.WorkItemComposite, pt.utl.ist.paws.core.WorkItem> WorkItemCompositeChildren;
    
    private RelationList<WorkItemComposite,WorkItem> child;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * The flag is false from the protected constructor and true from the OJB constructor. The
     * relation it reads is set in the static block, which runs before any instance exists.
     */
    private void initInstance(boolean allocateOnly) {
        this.child = new RelationList<WorkItemComposite, WorkItem>((WorkItemComposite)this,WorkItemComposite.WorkItemCompositeChildren,"child",allocateOnly);
    }
    
    /**
     * Its inverse role is WorkItem.role$$parent, so a child sees this composite as its parent.
     */
    public static dml.runtime.RoleMany<WorkItemComposite,WorkItem> role$$child = new dml.runtime.RoleMany<WorkItemComposite,WorkItem>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.WorkItem> getSet(pt.utl.ist.paws.core.WorkItemComposite obj) {
            return ((WorkItemComposite_Base)obj).child;
        }
        
        public Role<WorkItem,WorkItemComposite> getInverseRole() {
            return WorkItem.role$$parent;
        }
        
    };
    
    static {
        // Must stay after role$$child's initializer: static code runs in textual order, and above
        // it the role would still be null.
        WorkItemCompositeChildren = new DirectRelation(role$$child);
        WorkItem.WorkItemCompositeChildren = WorkItemCompositeChildren.getInverseRelation();
    }
    
}
