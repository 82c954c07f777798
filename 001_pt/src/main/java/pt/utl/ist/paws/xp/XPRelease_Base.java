/*
 * Base layer for releases that adds no slots of its own: both constructors defer to
 * IterationComposite and run an empty initInstance.
 */
package pt.utl.ist.paws.xp;

import pt.utl.ist.paws.core.IterationComposite;

public abstract class XPRelease_Base extends  IterationComposite {
    
    protected XPRelease_Base() {
        super();
        initInstance(false);
    }
    
    public XPRelease_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    private void initInstance() {
        initInstance(true);
    }
    
    private void initInstance(boolean allocateOnly) {
    }
    
}
