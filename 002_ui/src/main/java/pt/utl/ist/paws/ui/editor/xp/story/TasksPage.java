/*
 * An editor page that lists a story's tasks in a table and lets the user add or remove them.
 * createFormContent gets the XPStory from the editor input and registers one TaskSectionPart with
 * the managed form. That part fills a table from the story's "child" set. Its add link opens a
 * new-task editor for the story. Its remove link deletes the selected work items, each in its own
 * transaction, but refuses tasks in Implementation or Completed. doSave reports a
 * ConsistencyException as a form message instead of letting it propagate.
 */
package pt.utl.ist.paws.ui.editor.xp.story;

import jvstm.TransactionalCommand;
import jvstm.cps.ConsistencyException;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.view.xp.task.TaskTableViewerFactory;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

public class TasksPage extends PawsFormPage implements IFormPage{

	public class TaskSectionPart extends SaveableFormSectionPart<XPStory> {
		/**
		 * Set in initializeComponents and read only when the remove link is clicked, so a click
		 * always sees the table that was built.
		 */
		private TableViewer _viewer;
		
		public TaskSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
			super(parent, toolkit, page, input);
		}

		/**
		 * Builds the section's header controls as a horizontal row: the add link, then the remove
		 * link.
		 */
		@Override
		protected Composite initializeControls(final FormToolkit toolkit, Section section) {
			Composite controls = toolkit.createComposite(section);
			controls.setLayout(new RowLayout());
			controls.setBackground(null);
			
			addAddButton(toolkit, controls);
			addRemoveButton(toolkit, controls);
			
			return controls;
		}
		
		private ImageHyperlink addAddButton(FormToolkit toolkit, Composite parent) {
			ImageHyperlink add = toolkit.createImageHyperlink(parent, SWT.NONE);
			add.setImage(ImageTools.getAddImage());
			add.setToolTipText("Add");
			add.setBackground(null);
			add.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
					// Nothing is added to the story here; the new task is created through the
					// editor this opens on the current repository.
					PawsCommonUiPlugin.newTaskEditor(PawsCommonPlugin.getDefault().getCurrentRepository(), getSite().getPage(), null, _input);
				}
			});
			return add;
		}
		
		private ImageHyperlink addRemoveButton(FormToolkit toolkit, Composite parent) {
			ImageHyperlink remove = toolkit.createImageHyperlink(parent, SWT.NONE);
			remove.setImage(ImageTools.getRemoveImage());
			remove.setToolTipText("Remove");
			remove.setBackground(null);
			remove.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
					// The selection is read at click time, so it reflects whatever rows are
					// selected then.
					IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();
					for (Object item : selection.toArray()) {
						if (item instanceof WorkItem) {
							final WorkItem workItem = (WorkItem) item;
							
							// Tasks already in implementation or completed may not be removed
							if (workItem.getState() == State.Implementation || workItem.getState() == State.Completed) {
								PawsMessageDialog.cannotRemoveTaskPastImplementationState(getEditorSite().getShell());
								// break ends the whole loop, not just this item. For a selection
								// [A, B, C] where only B is Completed, A is deleted, the dialog is
								// shown, and C stays.
								break;
							} else {
								// Each deletion gets its own transaction, so items deleted before
								// a refused one stay deleted.
								Transaction.withTransaction(new TransactionalCommand() {
									@Override
									public void doIt() {
										Transaction.deleteObject(workItem);
									}
								});

								// Reflows after every deletion so the form lays out again once the
								// table has shrunk.
								getManagedForm().reflow(true);
							}
						} else {
							// Anything that is not a WorkItem is only logged to stderr; the loop
							// moves on to the next item.
							System.err.println("Unknown elements in theme list");
						}
					}	
				}
			});
			return remove;
		}
		
		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {
			getSection().setText("Tasks");
			client.setLayout(new GridLayout(1, false));
			TaskTableViewerFactory factory = new TaskTableViewerFactory(this, client, _page);
			
			// Task rows come from an observable set built from the story and the relation name
			// "child"; the factory turns it into the table.
			DmlObservableSet<XPStory, XPTask> input = new DmlObservableSet<XPStory, XPTask>(_input, "child"); 
			_viewer = factory.makeTableViewer(input);
			
			toolkit.adapt(_viewer.getTable());
			_viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			
			// Registers the table with the section part.
			addViewer(_viewer);
		}
		
	}

	public TasksPage(FormEditor editor) {
		super(editor, "tasks", "Tasks");
	}
	
	/**
	 * Save errors of type ConsistencyException become messages on the page; other exceptions still
	 * propagate.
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
		
		// The story comes from the editor input's adapter, not from a field, and is passed to the
		// section as its input.
		XPStory story = (XPStory) getEditorInput().getAdapter(XPStory.class);

		TaskSectionPart taskSection = new TaskSectionPart(parent, toolkit, getSite().getPage(), story);
		taskSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(taskSection);
	}


}
