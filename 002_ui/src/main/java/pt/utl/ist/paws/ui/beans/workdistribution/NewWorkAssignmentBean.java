package pt.utl.ist.paws.ui.beans.workdistribution;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkItemAtom;

/**
 * An assignment not yet made in the domain: the bean alone holds its weight.
 */
public class NewWorkAssignmentBean extends WorkAssignmentBean {

	public NewWorkAssignmentBean(final WorkItemAtom atom, final Person performer, final int weight) {
		super(null, atom, performer, weight);
	}
}
