/*
 * Adds nothing to Iteration; both constructors only pass through to it.
 */
package pt.utl.ist.paws.core;

public abstract class IterationAtom_Base extends  Iteration {
    
    protected IterationAtom_Base() {
        super();
    }
    
    public IterationAtom_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
    }
    
}
