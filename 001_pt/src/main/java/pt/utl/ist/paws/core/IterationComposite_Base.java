/*
 * Holds the child side of the parent-child relation between iterations in a RelationList, exposing
 * it as a count, membership test, set, list and iterator. It also creates that relation, whose
 * inverse serves Iteration's parent link.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;

public abstract class IterationComposite_Base extends  Iteration {
    
    protected IterationComposite_Base() {
        super();
        // The plain constructor passes false to initInstance, while the OJB one passes true
        // through the no-argument overload.
        initInstance(false);
    }
    
    public int getChildCount() {
        return this.child.size();
    }
    
    public boolean hasAnyChild() {
        return !this.child.isEmpty();
    }
    
    public boolean hasChild(pt.utl.ist.paws.core.Iteration child) {
        return this.child.contains(child);
    }
    
    public java.util.Set<Iteration> getChildSet() {
        return this.child;
    }
    
    /**
     * Adding goes through the IterationCompositeChildren relation rather than the child list
     * itself; removeChild does the same.
     */
    public void addChild(pt.utl.ist.paws.core.Iteration child) {
        IterationCompositeChildren.add((pt.utl.ist.paws.core.IterationComposite)this,child);
    }
    
    public void removeChild(pt.utl.ist.paws.core.Iteration child) {
        IterationCompositeChildren.remove((pt.utl.ist.paws.core.IterationComposite)this,child);
    }
    
    public java.util.List<Iteration> getChild() {
        return this.child;
    }
    
    public OJBFunctionalSetWrapper get$child() {
        return null;
    }
    
    public void set$child(OJBFunctionalSetWrapper child) {
        this.child.setFromOJB(this,"child",child);
    }
    
    public java.util.Iterator<Iteration> getChildIterator() {
        return this.child.iterator();
    }
    
    /**
     * Reports disconnected only when the superclass check passes and no child remains.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasAnyChild()) return false;
        return true;
    }
    
    public IterationComposite_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.IterationComposite, pt.utl.ist.paws.core.Iteration> IterationCompositeChildren;
    
    private RelationList<IterationComposite,Iteration> child;
    
    private void initInstance() {
        initInstance(true);
    }
    
    private void initInstance(boolean allocateOnly) {
        this.child = new RelationList<IterationComposite, Iteration>((IterationComposite)this,IterationComposite.IterationCompositeChildren,"child",allocateOnly);
    }
    
    /**
     * Tells the relation runtime where an object's child list lives and that its inverse is
     * Iteration's parent role.
     */
    public static dml.runtime.RoleMany<IterationComposite,Iteration> role$$child = new dml.runtime.RoleMany<IterationComposite,Iteration>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Iteration> getSet(pt.utl.ist.paws.core.IterationComposite obj) {
            return ((IterationComposite_Base)obj).child;
        }
        
        public Role<Iteration,IterationComposite> getInverseRole() {
            return Iteration.role$$parent;
        }
        
    };
    
    static {
        // Static initializers run in textual order, so role$$child is already built when this
        // block runs. The inverse relation is handed to Iteration, which reads it as
        // IterationCompositeChildren in setParent.
        IterationCompositeChildren = new DirectRelation(role$$child);
        Iteration.IterationCompositeChildren = IterationCompositeChildren.getInverseRelation();
    }
    
}
