/*
 * Keeps a set of the work items assigned to one person, derived from that person's "part" set of
 * WorkAssignment objects, and reports its changes as "assignedWorkItem" set events. The
 * constructor seeds the set from the current parts and then registers a listener that mirrors
 * later additions and removals. The add and remove methods change the domain through transactions
 * rather than touching the set directly. dispose must be called to detach the listener from the
 * person.
 */
package pt.utl.ist.paws.ui.beans;

import java.util.HashSet;
import java.util.Set;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;

@Deprecated
public class AssignedWorkItemsBean extends DomainBean {

	private final Set<WorkItemAtom>	_assignedWorkItemSet;

	private final Person			_input;

	/**
	 * Maps each WorkAssignment added to or removed from the person's "part" set onto its work
	 * item, updates the local set and fires the matching event.
	 */
	private final SetChangeListener	_listener;

	public AssignedWorkItemsBean(final Person person) {
		this._assignedWorkItemSet = new HashSet<WorkItemAtom>();
		this._listener = new SetChangeListener() {

			public void elementChange(final SetChangeEvent evt) {
				if (evt.getType() == SetChangeEvent.ADDITION) {
					final WorkItemAtom item = ((WorkAssignment) evt.getChange()).getWorkItem();
					AssignedWorkItemsBean.this._assignedWorkItemSet.add(item);
					fireSetAddition("assignedWorkItem", item); //$NON-NLS-1$
				}
				if (evt.getType() == SetChangeEvent.REMOVAL) {
					final WorkItemAtom item = ((WorkAssignment) evt.getChange()).getWorkItem();
					AssignedWorkItemsBean.this._assignedWorkItemSet.remove(item);
					fireSetRemoval("assignedWorkItem", item); //$NON-NLS-1$
				}
			}
		};
		this._input = person;
		// Seeding happens before the listener is registered, so existing parts are copied in
		// silently and only later changes produce events.
		for (final WorkAssignment distribution : person.getPartSet()) {
			this._assignedWorkItemSet.add(distribution.getWorkItem());
		}
		person.addSetChangeListener("part", this._listener); //$NON-NLS-1$
	}

	@Override
	public void dispose() {
		this._input.removeSetChangeListener("part", this._listener); //$NON-NLS-1$
	}

	/**
	 * Fires a removal for every held item, empties the set, then rebuilds it from the person's
	 * parts with an addition event per item. For example, holding {a, b} while the parts now point
	 * to b and c gives removals a, b and then additions b, c.
	 */
	public void refresh() {
		for (final WorkItemAtom atom : this._assignedWorkItemSet) {
			fireSetRemoval("assignedWorkItem", atom); //$NON-NLS-1$
		}
		this._assignedWorkItemSet.clear();
		for (final WorkAssignment part : this._input.getPartSet()) {
			this._assignedWorkItemSet.add(part.getWorkItem());
			fireSetAddition("assignedWorkItem", part.getWorkItem()); //$NON-NLS-1$
		}
	}

	public void addAssignedWorkItem(final WorkItemAtom item) {
		// Only creates the WorkAssignment inside a transaction; the local set changes only when
		// the listener receives the resulting ADDITION event.
		Transaction.withTransaction(new TransactionalCommand() {

			public void doIt() {
				new WorkAssignment(item, AssignedWorkItemsBean.this._input);
			}
		});
	}

	public void removeAssignedWorkItem(final WorkItemAtom item) {
		Transaction.withTransaction(new TransactionalCommand() {

			public void doIt() {
				// Every assignment whose work item equals the given one is detached from both the
				// item and the person, all within one transaction.
				for (final WorkAssignment part : AssignedWorkItemsBean.this._input.getPartSet()) {
					if (part.getWorkItem().equals(item)) {
						item.removePart(part);
						AssignedWorkItemsBean.this._input.removePart(part);
					}
				}
			}
		});
	}

	/**
	 * Returns the bean's own set, so callers see later listener updates.
	 */
	public Set<WorkItemAtom> getAssignedWorkItemSet() {
		return this._assignedWorkItemSet;
	}
}
