/*
 * Lets an iteration hold child iterations: deleting it deletes its children first, and a
 * consistency predicate keeps every child's dates within its own.
 */
package pt.utl.ist.paws.core;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * An iteration made of iterations, for example a release.
 */
public abstract class IterationComposite extends IterationComposite_Base implements PawsComposite {

    public static final String CHILD_ROLE_PROPERTY = "child";

    static {
	// Here the name resolves to the DirectRelation declared in IterationComposite_Base, the
	// parent-to-child side, not the inverse that Iteration_Base holds.
	IterationCompositeChildren.addListener(new OneToManyRelationAdapter<IterationComposite, Iteration>("parent",
		CHILD_ROLE_PROPERTY, Iteration.class));
    }

    protected IterationComposite() {
	super();
    }

    /**
     * Children go first, so a child holding a started work item throws before this iteration
     * unlinks anything of its own.
     */
    @Override
    protected void authorisedDelete() {
	for (Iteration child : getChildSet()) {
	    child.authorisedDelete();
	}
	super.authorisedDelete();
    }

    /**
     * Moving or shrinking this iteration must leave its children inside it.
     */
    @ConsistencyPredicate(OutOfBoundsSubIterationException.class)
    public final boolean coversChildren() {
	// For example, a parent from day 1 to day 10 and a child from day 5 to day 12 fail here,
	// because includes rejects the child's end day.
	for (Iteration child : getChildSet()) {
	    if (!covers(child)) {
		return false;
	    }
	}
	return true;
    }

    public IterationComposite(OJB ojb) {
	super(ojb);
    }

}
