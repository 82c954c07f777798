/*
 * Wraps a work assignment, or only a work item atom, a performer and a weight when the assignment
 * does not exist yet, so that tables can show and edit it. Reads come from the bean's own fields,
 * which are copied from the assignment once, when the bean is made. setWeight updates the field,
 * writes the weight to the assignment in its own transaction when there is one, and then fires a
 * property change.
 */
package pt.utl.ist.paws.ui.beans.workdistribution;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.ui.beans.DomainBean;

/**
 * A performer's part in a work item atom, as the work assignment tables show it. A new weight is
 * written through to the assignment, when there is one.
 */
public class WorkAssignmentBean extends DomainBean {

	/**
	 * Null for a bean built by NewWorkAssignmentBean; then weight changes stay only in this bean.
	 */
	private final WorkAssignment	_assignment;

	private final WorkItemAtom		_workItem;

	private final Person			_performer;

	private int						_weight;

	/**
	 * Copies the atom, performer and weight once; later changes made to the assignment elsewhere
	 * do not update this bean.
	 */
	public WorkAssignmentBean(final WorkAssignment assignment) {
		this(assignment, assignment.getWorkItem(), assignment.getPerformer(), assignment.getWeight());
	}

	protected WorkAssignmentBean(final WorkAssignment assignment, final WorkItemAtom workItem, final Person performer,
			final int weight) {
		this._assignment = assignment;
		this._workItem = workItem;
		this._performer = performer;
		this._weight = weight;
	}

	public String getWorkItemName() {
		return this._workItem.getName();
	}

	public String getPerformerName() {
		return this._performer.getShortName();
	}

	public int getWeight() {
		return this._weight;
	}

	/**
	 * The old value is kept so that the change event carries both values, for example old 3 and
	 * new 5.
	 */
	public void setWeight(final int weight) {
		final int old = this._weight;
		this._weight = weight;
		if (this._assignment != null) {
			// A separate transaction runs for each call, so every edit is written to the domain at
			// once, not deferred to a save.
			Transaction.withTransaction(new TransactionalCommand() {

				public void doIt() {
					WorkAssignmentBean.this._assignment.setWeight(weight);
				}
			});
		}
		// Fired whether or not there is an assignment, so bound tables refresh for new beans too.
		firePropertyChange("weight", old, weight); //$NON-NLS-1$
	}

	public WorkItemAtom getWorkItem() {
		return this._workItem;
	}

	public Person getPerformer() {
		return this._performer;
	}

	@Override
	public void dispose() {
		// Holds no listeners.
	}
}
