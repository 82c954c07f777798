/*
 * Builds the "Tracking" page for a person with two stacked sections. The top one shows read-only
 * labels bound to the person's velocity, estimate and completion properties. The bottom one holds
 * a table of the work items assigned to the person. Table rows come from an observable set over an
 * AssignedWorkItemsBean wrapping the person, and the table is made by
 * WorkItemTrackingTableViewerFactory. Saving delegates to the inherited save and reports any
 * consistency failure as a message.
 */
package pt.utl.ist.paws.ui.editor.xp.person;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.beans.AssignedWorkItemsBean;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemTrackingTableViewerFactory;
import pt.utl.ist.paws.xp.XPPerson;

public class TrackingPage extends PawsFormPage implements IFormPage {
    /**
     * Summary row of the tracking page: label and value pairs laid out side by side in one grid
     * row.
     */
    public class TrackingSectionPart extends DefaultFormSectionPart<XPPerson> {

        public TrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPPerson input) {
            super(parent, toolkit, page, input);
        }

        protected void initializeComponents(FormToolkit toolkit, Composite client) {
            getSection().setText("Iteration Tracking");
            // Eight columns hold the four caption/value pairs on a single line: velocity,
            // estimate, progress and expected.
            client.setLayout(new GridLayout(8, false));

            toolkit.createLabel(client, "Velocity(hr/iteration):");
            Label velocity = toolkit.createLabel(client, "");
            // Output-only binding: the label text follows the person's "velocity" property but
            // cannot change it; estimate and completion use the same binding.
            _context.bindTextOutput(velocity, _input, "velocity");
            velocity.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

            toolkit.createLabel(client, "Estimate(hr):");
            Label estimate = toolkit.createLabel(client, "");
            _context.bindTextOutput(estimate, _input, "estimate");
            estimate.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

            toolkit.createLabel(client, "Progress(%):");
            Label completion = toolkit.createLabel(client, "");
            _context.bindTextOutput(completion, _input, "completion");
            completion.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

            toolkit.createLabel(client, "Expected(%):");
            Label expected = toolkit.createLabel(client, "0");
            expected.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        }

    }

    /**
     * Section listing the person's assigned work items in a table that fills the remaining page
     * space.
     */
    public class DetailsSectionPart extends DefaultFormSectionPart<XPPerson> {
        /**
         * Wraps the edited person so its assigned work items can be observed as the
         * "assignedWorkItem" property of the bean.
         */
        private final AssignedWorkItemsBean _bean = new AssignedWorkItemsBean(_input);
        
        public DetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPPerson input) {
            super(parent, toolkit, page, input);
        }

        protected void initializeComponents(FormToolkit toolkit, Composite client) {
            getSection().setText("Task Progress Detail");
            client.setLayout(new GridLayout(1, false));

            final WorkItemTrackingTableViewerFactory factory = new WorkItemTrackingTableViewerFactory(this, client, _page);
            // Observable set over the bean's "assignedWorkItem" relation; each element is one
            // WorkItem row of the table.
            DmlObservableSet<AssignedWorkItemsBean, WorkItem> input = new DmlObservableSet<AssignedWorkItemsBean, WorkItem>(
                                                                                                                            _bean,
                                                                                                                            "assignedWorkItem");
            
            TableViewer viewer = factory.makeTableViewer(input);
            // Adapting the table gives it the form toolkit's look so it matches the surrounding
            // form widgets.
            toolkit.adapt(viewer.getTable());
            // Filling and grabbing in both directions lets the table take all the space the
            // section receives.
            viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        }

    }

    public TrackingPage(FormEditor editor) {
        super(editor, "tracking", "Tracking");
    }

    /**
     * No per-field messages here: any consistency failure from the inherited save becomes one
     * general message.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        try {
            super.doSave(monitor);
        } catch (ConsistencyException e) {
            addConsistencyErrorMessage(e);
        }
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);
        FormToolkit toolkit = managedForm.getToolkit();
        Composite parent = managedForm.getForm().getBody();
        parent.setLayout(new GridLayout(1, false));

        XPPerson person = (XPPerson) getEditorInput().getAdapter(XPPerson.class);

        // Tracking section first, sized to its content at the top of the one-column body.
        TrackingSectionPart trackingSection = new TrackingSectionPart(parent, toolkit, getSite().getPage(), person);
        trackingSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        getManagedForm().addPart(trackingSection);

        DetailsSectionPart detailsSection = new DetailsSectionPart(parent, toolkit, getSite().getPage(), person);
        // Unlike the tracking section, this one grabs vertical space too, so the work item table
        // stretches down the page.
        detailsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        getManagedForm().addPart(detailsSection);
    }
}
