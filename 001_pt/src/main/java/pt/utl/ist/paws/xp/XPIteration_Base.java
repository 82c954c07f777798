/*
 * Base layer for iterations that adds no slots of its own: both constructors defer to
 * IterationAtom and run an empty initInstance.
 */
package pt.utl.ist.paws.xp;

import pt.utl.ist.paws.core.IterationAtom;

public abstract class XPIteration_Base extends  IterationAtom {
    
    protected XPIteration_Base() {
        super();
        initInstance(false);
    }
    
    public XPIteration_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    private void initInstance() {
        initInstance(true);
    }
    
    private void initInstance(boolean allocateOnly) {
    }
    
}
