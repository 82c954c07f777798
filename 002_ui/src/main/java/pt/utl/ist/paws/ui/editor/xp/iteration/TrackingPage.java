/*
 * Tracking page of an iteration editor, with a path section, an overall progress section and a
 * detail section stacked in a one-column grid. The overall section is specialized for XP: it is
 * given the property names "storyProgress" and "storyCount" and the label "Stories Completed".
 * Saving reports every consistency failure through the page's generic error handler.
 */
package pt.utl.ist.paws.ui.editor.xp.iteration;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationDetailTrackingSectionPart;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationOverallTrackingSectionPart;
import pt.utl.ist.paws.xp.XPIteration;

public class TrackingPage extends PawsFormPage implements IFormPage {

	// ----------------------------------------------------------------------
	// Local Classes
	// ----------------------------------------------------------------------

	public class XPIterationOverallTrackingSectionPart extends IterationOverallTrackingSectionPart {

		public XPIterationOverallTrackingSectionPart(final Composite parent, final FormToolkit toolkit, final IWorkbenchPage page,
				final Iteration input) {
			super(parent, toolkit, page, input);
		}

		protected String getCompleteItemCountLabel() {
			return "Stories Completed";
		}

		/**
		 * Property name returned as the source of the completed-item count shown beside the label
		 * above.
		 */
		protected String getCompleteItemCountProperty() {
			return "storyProgress";
		}

		/**
		 * Property name returned as the source of the total item count.
		 */
		protected String getItemCountProperty() {
			return "storyCount";
		}
	}

	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------

	private static final String PAGE_ID = "tracking";
	private static final String PAGE_TITLE = "Tracking";

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public TrackingPage(final FormEditor editor) {
		super(editor, PAGE_ID, PAGE_TITLE);
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	@Override
	public void doSave(final IProgressMonitor monitor) {
		// Unlike the summary and planning pages, no failure is mapped to a specific field here;
		// every ConsistencyException goes to the generic handler.
		try {
			super.doSave(monitor);
		} catch (final ConsistencyException e) {
			this.addConsistencyErrorMessage(e);
		}
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		super.createFormContent(managedForm);

		final FormToolkit toolkit = managedForm.getToolkit();
		final Composite parent = managedForm.getForm().getBody();
		parent.setLayout(new GridLayout(1, false));

		// Adapted from the editor input, like the other iteration pages, and shared by all three
		// sections.
		final XPIteration iteration = (XPIteration) this.getEditorInput().getAdapter(XPIteration.class);
		final PathSectionPart pathSection = new PathSectionPart(parent, toolkit, this.getSite().getPage(), iteration);
		pathSection.getSection()
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(pathSection);

		// The path and overall sections keep their natural height, and the detail section below
		// fills and takes the remaining space.
		final XPIterationOverallTrackingSectionPart overallSection = new XPIterationOverallTrackingSectionPart(parent, toolkit,
				this.getSite().getPage(), iteration);
		overallSection.getSection().setLayoutData(
				new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(overallSection);

		final IterationDetailTrackingSectionPart detailedSection = new IterationDetailTrackingSectionPart(parent, toolkit,
				this.getSite().getPage(), iteration);
		detailedSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(detailedSection);
	}
}
