/*
 * Makes a table of the assignments of one work item atom, one row per performer, whose weights can
 * be rebalanced. makeTableViewer wraps the atom's part set in a WorkAssignmentBeanSet, and
 * double-clicking a row opens the WorkAssignmentWeightBalancer dialog on that set inside a
 * transaction. Dragging a row hands over its performer. Dropping a person adds an assignment with
 * weight 100 unless that person already has one, and opens the same dialog once the atom has two
 * or more assignments.
 */
package pt.utl.ist.paws.ui.view.core.workassignment;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.ui.beans.workdistribution.NewWorkAssignmentBean;
import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBean;
import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBeanSet;
import pt.utl.ist.paws.ui.dialog.workdistribution.WorkAssignmentWeightBalancer;
import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class WorkAssignmentOfWorkItemTableViewerFactory extends TableViewerFactory {

    private class PersonDragListener extends ElementDragListener {

        public PersonDragListener() {
            super();
        }

        @Override
        public Object drag(Object selection) {
            // Hands over the Person behind the row rather than the WorkAssignmentBean itself.
            return ((WorkAssignmentBean) selection).getPerformer();
        }
    }

    private class PersonDropListener extends ElementDropListener {

        private final WorkItemAtom _atom;

        public PersonDropListener(WorkItemAtom atom) {
            _atom = atom;
        }

        @Override
        public boolean drop(IObservableSet input, Object object) {
            // Throws ClassCastException if the dropped object is not a Person.
            Person performer = (Person) object;
            // check if person is already in the set (assign only once)
            for (Object element : input) {
                WorkAssignmentBean bean = (WorkAssignmentBean) element;
                if (bean.getPerformer().equals(performer)) {
                    return false;
                }
            }
            // create the new work assignment
            NewWorkAssignmentBean newBean = new NewWorkAssignmentBean(_atom, performer, 100);
            boolean output = input.add(newBean);

            // Size is read after the add. For example, dropping the first person leaves one
            // assignment at weight 100 and opens no dialog. Dropping a second person makes the
            // size 2, so the dialog opens on both.
            if (input.size() > 1) {
                // if more than one work assignment to the work item exist then ask to balance
                WorkAssignmentWeightBalancer dialog =
                        new WorkAssignmentWeightBalancer(_part.getManagedForm().getForm().getShell(), input);
                dialog.open();
            }

            // The result is that of add, whatever the dialog then does with the weights.
            return output;
        }
    }

    public WorkAssignmentOfWorkItemTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
        super(part, parent, page);
    }

    public TableViewer makeTableViewer(final WorkItemAtom atom) {
        final IObservableSet input = new WorkAssignmentBeanSet(new DmlObservableSet(atom, "part"));

        IDoubleClickListener doubleClickListener = new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // The dialog is created and opened from within the command given to
                // Transaction.withTransaction, unlike the dialog opened on drop, which is not
                // wrapped this way.
                Transaction.withTransaction(new TransactionalCommand() {

                    public void doIt() {
                        WorkAssignmentWeightBalancer dialog =
                                new WorkAssignmentWeightBalancer(_part.getManagedForm().getForm().getShell(), input);
                        dialog.open();
                    }
                });
            }
        };

        return super.makeTableViewer(input, doubleClickListener, new PersonDragListener(), new PersonDropListener(atom),
                _defaultOptions);
    }

    @Override
    protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
        WorkAssignmentColumnFactory.createPerformerNameColumn(viewer, knownElements, 200);
        WorkAssignmentColumnFactory.createWeigthColumn(viewer, knownElements, 60);
    }
}
