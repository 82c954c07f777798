package pt.utl.ist.paws.core;

import org.apache.ojb.odmg.OJB;

/**
 * One performer's part in a work item atom. The weight is the share of the work, 100 by default.
 */
public class WorkAssignment extends WorkAssignment_Base {

    public WorkAssignment(WorkItemAtom workItem, Person performer) {
	super();
	setWorkItem(workItem);
	setPerformer(performer);
	setWeight(100);
    }

    @Override
    protected void authorisedDelete() {
	removeWorkItem();
	removePerformer();
	super.authorisedDelete();
    }

    public WorkAssignment(OJB ojb) {
	super(ojb);
    }

}
