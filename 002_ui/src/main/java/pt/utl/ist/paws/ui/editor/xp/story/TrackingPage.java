/*
 * An editor page that shows a story's progress in three stacked sections: its path, an overall
 * summary, and a per-work-item table. The overall section wraps the story in a
 * WorkItemTrackingBean. It binds two progress bars and their number labels to that bean's
 * properties: taskProgress against taskCount, and work against detailEstimate. Its refresh link
 * recomputes the bean inside a transaction. The bean lives as long as the section and is disposed
 * with it. The detail section builds a table from the story's "child" set, typed as WorkItem.
 * doSave turns a ConsistencyException into a page message.
 */
package pt.utl.ist.paws.ui.editor.xp.story;

import jvstm.TransactionalCommand;
import jvstm.cps.ConsistencyException;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.beans.tracking.WorkItemTrackingBean;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemTrackingTableViewerFactory;
import pt.utl.ist.paws.xp.XPStory;

public class TrackingPage extends PawsFormPage implements IFormPage {
	
	public class StoryDetailTrackingSectionPart extends DefaultFormSectionPart<XPStory> {
		/**
		 * Built in initializeComponents; unlike the tasks table, it is not passed to addViewer.
		 */
		private TableViewer _viewer;
		
		public StoryDetailTrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
			super(parent, toolkit, page, input);
		}

		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {
			getSection().setText("Detailed");
			client.setLayout(new GridLayout(1, false));
			
			WorkItemTrackingTableViewerFactory factory = new WorkItemTrackingTableViewerFactory(this, client, _page);
			
			DmlObservableSet<XPStory, WorkItem> input = new DmlObservableSet<XPStory, WorkItem>(_input, "child");
			_viewer = factory.makeTableViewer(input);
			
			toolkit.adapt(_viewer.getTable());
			_viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
	}
	
	public class StoryOverallTrackingSectionPart extends DefaultFormSectionPart<XPStory> {

		/**
		 * One bean per section, created in the constructor from the story. Every binding in
		 * initializeComponents reads from it, and dispose releases it.
		 */
		private final WorkItemTrackingBean _tracker;

		private static final String OVERALL_SECTION = "Overall";
		private static final String COMPLETE_TASKS_LABEL = "Complete Tasks:";
		private static final String SEPARATOR = "/";
		private static final String HOURS_WORKED_LABEL = "Hours Reamining:";
		private static final String REFRESH_BUTTON_TOOLTIP = "Reload tracking data";
		
		public StoryOverallTrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
			// Uses a title bar and starts expanded; the text client is aligned left, so the
			// refresh link sits next to the title.
			super(parent, toolkit, page, input, Section.TITLE_BAR | Section.EXPANDED | Section.LEFT_TEXT_CLIENT_ALIGNMENT);
			_tracker = new WorkItemTrackingBean(input);
		}
		
		
		/**
		 * The section is disposed first and then the bean its bindings read from.
		 */
		@Override
		public void dispose() {
			super.dispose();
			_tracker.dispose();
		}

		@Override
		protected Composite initializeControls(FormToolkit toolkit, Section section) {
			Composite controls = toolkit.createComposite(section);
			controls.setLayout(new RowLayout());
			controls.setBackground(null);

			addRefreshButton(toolkit, controls);
			
			return controls;
		}

		private ImageHyperlink addRefreshButton(FormToolkit toolkit, Composite controls) {
			ImageHyperlink refresh = toolkit.createImageHyperlink(controls, SWT.NONE);
			refresh.setImage(PawsCommonUiImages.REFRESH.createImage());
			// The image is created fresh for this link, so it is disposed together with the link
			// to free the SWT resource.
			refresh.addDisposeListener(e -> refresh.getImage().dispose());
			refresh.setToolTipText(REFRESH_BUTTON_TOOLTIP);
			refresh.setBackground(null);
			refresh.addHyperlinkListener(new HyperlinkAdapter() {
				public void linkActivated(HyperlinkEvent e) {
					// The bean refresh runs inside a transaction; the bound bars and labels show
					// the recomputed values.
					Transaction.withTransaction(new TransactionalCommand() {
						@Override
						public void doIt() {
							_tracker.refresh();
						}
					});
					
				}
			});
			return refresh;
		}

		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {
			getSection().setText(OVERALL_SECTION);
			// Five columns, because each row holds exactly five cells: a caption, a bar, a value
			// label, "/", and a total label. This keeps the two rows aligned.
			client.setLayout(new GridLayout(5, false));
			
			toolkit.createLabel(client, COMPLETE_TASKS_LABEL);
			
			ProgressBar tasks = new ProgressBar(client, SWT.HORIZONTAL);
			toolkit.adapt(tasks, true, true);
			// The bar runs from 0 to taskCount, and its position is taskProgress. For example, 3
			// of 8 tasks done gives max 8, selection 3, and labels "3 / 8".
			tasks.setMinimum(0);
			_context.bindMax(tasks, _tracker, "taskCount");
			_context.bindSelectionInput(tasks, _tracker, "taskProgress");
			tasks.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			

			// The labels are created with no text; their text comes only from the bindings.
			_context.bindTextOutput(toolkit.createLabel(client, null), _tracker, "taskProgress");
			toolkit.createLabel(client, SEPARATOR);
			_context.bindTextOutput(toolkit.createLabel(client, null), _tracker, "taskCount");

			toolkit.createLabel(client, HOURS_WORKED_LABEL);

			ProgressBar work = new ProgressBar(client, SWT.HORIZONTAL);
			toolkit.adapt(work, true, true);
			work.setMinimum(0);
			// The second bar runs from 0 to detailEstimate, and its position is work. Its labels
			// use a time binding instead of plain text.
			_context.bindMax(work, _tracker, "detailEstimate");
			_context.bindSelectionInput(work, _tracker, "work");
			work.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			// Same value-separator-total layout as the task row, so it fills the same five
			// columns.
			_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "work");
			toolkit.createLabel(client, SEPARATOR);
			_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "detailEstimate");
		}
		
	}

	public TrackingPage(FormEditor editor) {
		super(editor, "tracking", "Tracking");
	}
	
	/**
	 * Only ConsistencyException is caught and shown on the page; any other failure still
	 * propagates.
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
		
		XPStory story = (XPStory) getEditorInput().getAdapter(XPStory.class);
		
		// The path and overall sections only fill horizontally. The detail section also grabs
		// vertical space, so its table takes whatever height remains.
		PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), story);
		pathSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(pathSection);

		StoryOverallTrackingSectionPart overallSection = new StoryOverallTrackingSectionPart(parent, toolkit, getSite().getPage(), story);
		overallSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(overallSection);

		// Added last, so it sits at the bottom of the single-column body, below the summary it
		// breaks down.
		StoryDetailTrackingSectionPart detailSection = new StoryDetailTrackingSectionPart(parent, toolkit, getSite().getPage(), story);
		detailSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(detailSection);
	}
}
