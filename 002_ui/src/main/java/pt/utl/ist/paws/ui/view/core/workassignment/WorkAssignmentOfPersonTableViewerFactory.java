/*
 * Makes a table of one person's work assignments, limited to work items in a given iteration.
 * makeTableViewer filters the person's part set by iteration, wraps it in a WorkAssignmentBeanSet
 * and passes custom drag and drop listeners to the base factory. Dragging a row hands over its
 * work item. Dropping a work item creates new assignments of that person with weight 100: one for
 * an atom, or one for each atom directly under a composite.
 */
package pt.utl.ist.paws.ui.view.core.workassignment;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.core.WorkItemComposite;
import pt.utl.ist.paws.ui.beans.workdistribution.NewWorkAssignmentBean;
import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBean;
import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBeanSet;
import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class WorkAssignmentOfPersonTableViewerFactory extends TableViewerFactory {

    /**
     * Turns a dragged row into its work item, so the drop target receives the WorkItem rather than
     * the WorkAssignmentBean.
     */
    private class WorkItemDragListener extends ElementDragListener {

        public WorkItemDragListener() {
            super();
        }

        @Override
        public Object drag(Object selection) {
            return ((WorkAssignmentBean) selection).getWorkItem();
        }
    }

    private class WorkItemDropListener extends ElementDropListener {

        private final Person _person;

        public WorkItemDropListener(Person person) {
            _person = person;
        }

        /**
         * Builds a NewWorkAssignmentBean that links the atom to this listener's person with weight
         * 100, and hands it to the inherited drop.
         */
        private boolean drop(IObservableSet input, WorkItemAtom atom) {
            NewWorkAssignmentBean bean = new NewWorkAssignmentBean(atom, _person, 100);
            return super.drop(input, bean);
        }

        @Override
        public boolean drop(IObservableSet input, Object object) {
            // The cast throws ClassCastException if anything other than a WorkItem is dropped.
            WorkItem item = (WorkItem) object;
            if (item instanceof WorkItemComposite) {
                WorkItemComposite composite = (WorkItemComposite) item;
                boolean output = true;
                // Only direct children are visited, so a composite nested inside is skipped rather
                // than expanded. An empty composite gives true.
                for (WorkItem subItem : composite.getChildSet()) {
                    if (subItem instanceof WorkItemAtom) {
                        // Every atom is dropped; one that fails makes the result false.
                        output = this.drop(input, (WorkItemAtom) subItem) && output;
                    }
                }
                return output;
            }
            if (item instanceof WorkItemAtom) {
                WorkItemAtom atom = (WorkItemAtom) item;
                // The argument's static type is WorkItemAtom, so this resolves to the private
                // overload and not back to this method.
                return drop(input, atom);
            }
            return false;
        }
    }

    public WorkAssignmentOfPersonTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
        super(part, parent, page);
    }

    public TableViewer makeTableViewer(Person person, final Iteration iteration) {
        PropertyFilter<WorkAssignment> filter = new PropertyFilter<WorkAssignment>() {

            public boolean test(WorkAssignment assignment) {
                // An assignment counts when the iteration of its work item's parent equals the
                // given one. With a null iteration, no assignment passes.
                return assignment.getWorkItem().getParent().getIteration().equals(iteration);
            }
        };
        FilteredDmlObservableSet<Person, WorkAssignment> input =
                new FilteredDmlObservableSet<Person, WorkAssignment>(person, "part", filter);
        IObservableSet beans = new WorkAssignmentBeanSet(input);
        return super.makeTableViewer(beans, _defaultDoubleClickListener, new WorkItemDragListener(),
                new WorkItemDropListener(person), _defaultOptions);
    }

    @Override
    protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
        WorkAssignmentColumnFactory.createWorkItemNameColumn(viewer, knownElements, 200);
        WorkAssignmentColumnFactory.createWeigthColumn(viewer, knownElements, 40);
    }
}
