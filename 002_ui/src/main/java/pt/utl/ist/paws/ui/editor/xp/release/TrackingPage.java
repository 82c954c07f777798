/*
 * Builds the tracking page of a release. It shows a path section, an overall progress section set
 * up for story counts, and a detailed table of the work items that ComposedWorkItemSet collects
 * for the release. doSave reports any ConsistencyException as a form message.
 */
package pt.utl.ist.paws.ui.editor.xp.release;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationOverallTrackingSectionPart;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemTrackingTableViewerFactory;
import pt.utl.ist.paws.xp.XPRelease;

public class TrackingPage extends PawsFormPage implements IFormPage {
	
	/**
	 * Gives the superclass its label and the property names "storyCount" and "storyProgress", so
	 * the overall figures count stories.
	 */
	public class ReleaseOverallTrackingSectionPart extends IterationOverallTrackingSectionPart {
		public ReleaseOverallTrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Iteration input) {
			super(parent, toolkit, page, input);
		}

		@Override
		protected String getCompleteItemCountLabel() {
			return "Stories Completed";
		}

		@Override
		protected String getCompleteItemCountProperty() {
			return "storyProgress";
		}

		@Override
		protected String getItemCountProperty() {
			return "storyCount";
		}
		
	}
	
	public class ReleaseDetailTrackingSectionPart extends DefaultFormSectionPart<XPRelease> {

		private static final String DETAILED_PROGRESS_SECTION = "Detailed Progress";
		
		public ReleaseDetailTrackingSectionPart(Composite parent,
				FormToolkit toolkit, IWorkbenchPage page, XPRelease input) {
			super(parent, toolkit, page, input);
		}
		
		/**
		 * The section title is set here. toolkit.adapt gives the table the form's look, and its
		 * layout data lets the table fill the section.
		 */
		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {
			getSection().setText(DETAILED_PROGRESS_SECTION);
			
	        client.setLayout(new GridLayout(1, false));

			WorkItemTrackingTableViewerFactory factory = new WorkItemTrackingTableViewerFactory(this, client, _page);
			IObservableSet input = new ComposedWorkItemSet(_input);
			TableViewer viewer = factory.makeTableViewer(input);
			toolkit.adapt(viewer.getTable());
			viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		}

	}
	
	public TrackingPage(FormEditor editor) {
		super(editor, "tracking", "Tracking");
	}

	/**
	 * This page only reports a ConsistencyException through the generic overload. It maps no
	 * field-specific messages.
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

		XPRelease release = (XPRelease) getEditorInput().getAdapter(XPRelease.class);
		
		PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), release);
		pathSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		getManagedForm().addPart(pathSection);
		
		// The release is passed where an Iteration is expected by the overall tracking section.
		ReleaseOverallTrackingSectionPart overallSection = new ReleaseOverallTrackingSectionPart(parent, toolkit, getSite().getPage(), release);
		overallSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		getManagedForm().addPart(overallSection);
		
		// The detailed table is the only part on this page that grabs height.
		ReleaseDetailTrackingSectionPart detailedSection = new ReleaseDetailTrackingSectionPart(parent, toolkit, getSite().getPage(), release);
		detailedSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		getManagedForm().addPart(detailedSection);
	}
	
}
