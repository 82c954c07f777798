/*
 * Shows a tree of the iteration's work items with their tracking data, filling the whole section.
 * The tree is built by WorkItemTrackingTreeViewerFactory, which is given this part, the page, and
 * an IObservableSet made by ComposedWorkItemSet over the iteration as its input.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemTrackingTreeViewerFactory;

public class IterationDetailTrackingSectionPart extends DefaultFormSectionPart<Iteration> {
	private static final String DETAILED_PROGRESS_SECTION = "Detailed Progress";

	private TreeViewer _viewer;

	public IterationDetailTrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Iteration input) {
		super(parent, toolkit, page, input);
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(DETAILED_PROGRESS_SECTION);

		client.setLayout(new GridLayout(1, false));

		WorkItemTrackingTreeViewerFactory factory = new WorkItemTrackingTreeViewerFactory(this, client, _page);
		IObservableSet input = new ComposedWorkItemSet(_input);
		_viewer = factory.makeTreeViewer(input);
		// Adapting the tree gives it the form toolkit's colours so it matches the rest of the
		// form.
		toolkit.adapt(_viewer.getTree());
		// With one column and both grab flags set, the tree takes all the space the section
		// offers.
		_viewer.getTree().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
	}
}
