package pt.utl.ist.paws.core;

import org.apache.ojb.odmg.OJB;

/**
 * An iteration with no smaller iterations in it.
 */
public abstract class IterationAtom extends IterationAtom_Base {

    protected IterationAtom() {
	super();
    }

    public IterationAtom(OJB ojb) {
	super(ojb);
    }

}
