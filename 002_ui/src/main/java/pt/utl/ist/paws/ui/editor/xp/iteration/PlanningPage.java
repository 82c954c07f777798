/*
 * Planning page of an iteration editor. It stacks a path section, the edited iteration's stories
 * (target) and the stories of its release (source), and stories are moved between the two tables
 * by drag and drop. A drop onto the release table is refused when the story is in Implementation
 * or Completed. The iteration table has a context-menu item that moves the selected story to the
 * next iteration inside a transaction. The source section listens to the release's iterations and
 * their work items so its table refreshes when they change, and saving turns consistency failures
 * into form error messages.
 */
package pt.utl.ist.paws.ui.editor.xp.iteration;

import jvstm.TransactionalCommand;
import jvstm.cps.ConsistencyException;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.exception.consistency.IncorrectPlannedState;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;
import pt.utl.ist.paws.tools.IterationTimeTools;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationPlannerSourceSectionPart;
import pt.utl.ist.paws.ui.editor.core.iteration.IterationPlannerTargetSectionPart;
import pt.utl.ist.paws.ui.view.xp.story.StoryTableViewerFactory;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;

public class PlanningPage extends PawsFormPage implements IFormPage {

	/**
	 * Lists the release's stories and refreshes when the release gains or loses an iteration, or
	 * when any of those iterations gains or loses a work item. Listeners are attached in
	 * createWorkItemViewer and detached in dispose.
	 */
	public class XPIterationPlannerSourceSection extends IterationPlannerSourceSectionPart<XPRelease, XPStory> {

		/**
		 * A single instance is registered on every iteration's "workItem" set. The same instance
		 * must be passed to each remove call, or the iteration keeps notifying this section.
		 */
		private final SetChangeListener _workItemChangeListener = new SetChangeListener() {

			public void elementChange(final SetChangeEvent evt) {
				_viewer.refresh();
			}
		};

		private final SetChangeListener _iterationChangeListener = new SetChangeListener() {

			public void elementChange(final SetChangeEvent evt) {
				// Refreshes on every event, before the listener bookkeeping below.
				_viewer.refresh();
				// keep the work item listener attached to the iterations currently in the release
				if (evt.getType() == SetChangeEvent.ADDITION) {
					((Iteration) evt.getChange()).addSetChangeListener("workItem",
							_workItemChangeListener);
				}
				// Detaching on removal stops an iteration that left the release from refreshing
				// this table.
				if (evt.getType() == SetChangeEvent.REMOVAL) {
					((Iteration) evt.getChange()).removeSetChangeListener("workItem",
							_workItemChangeListener);
				}
			}
		};

		public XPIterationPlannerSourceSection(final Composite parent, final FormToolkit toolkit,
				final IWorkbenchPage page, final XPRelease input) {
			super(parent, toolkit, page, input);
		}

		@Override
		public void dispose() {
			super.dispose();
			// Mirrors the registrations made in createWorkItemViewer: the release's "child"
			// listener and one "workItem" listener per current child iteration.
			_input.removeSetChangeListener("child", _iterationChangeListener);
			for (final Iteration iteration : _input.getChildSet()) {
				iteration.removeSetChangeListener("workItem", _workItemChangeListener);
			}
		}

		@Override
		protected TableViewer createWorkItemViewer(final Composite client, final IWorkbenchPage page, final XPRelease bean,
				final String property) {
			final StoryTableViewerFactory factory = new StoryTableViewerFactory(this, client, page);
			// Observable over the given property of the release. The factory builds the table rows
			// from it.
			final IObservableSet input = new DmlObservableSet(bean, property);
			final TableViewer viewer = factory.makeTableViewer(input, new ElementDragListener(), new ElementDropListener() {

				@Override
				public boolean drop(final IObservableSet input, final Object object) {
					// Example: a story in Implementation or Completed dropped here shows an
					// information dialog and returns false, so the drop is rejected. Any other
					// state falls through to the default drop handling.
					final State state = ((XPStory) object).getState();
					if (!state.equals(State.Implementation) && !state.equals(State.Completed)) {
						return super.drop(input, object);
					} else {
						MessageDialog.openInformation(PlanningPage.this.getSite().getShell(), "Operation not possible", INVALID_STORY_STATE);
						return false;
					}
				}
			});

			// Covers the iterations already in the release. Iterations added later get the
			// listener through _iterationChangeListener.
			for (final Iteration iteration : _input.getChildSet()) {
				iteration.addSetChangeListener("workItem", _workItemChangeListener);
			}
			_input.addSetChangeListener("child", _iterationChangeListener);
			addViewer(viewer);
			return viewer;
		}
	}

	/**
	 * Lists the stories of the edited iteration, with a right-click menu whose single item
	 * postpones the selected story.
	 */
	public class XPIterationPlannerTargetSection extends IterationPlannerTargetSectionPart<XPIteration, XPStory> {
		
		private static final String POSTPONE_TOOLTIP = "Postpone to next Iteration";

		public XPIterationPlannerTargetSection(final Composite parent, final FormToolkit toolkit, final IWorkbenchPage page,
				final XPIteration input) {
			super(parent, toolkit, page, input);
		}

		protected TableViewer createWorkItemViewer(final Composite client, final IWorkbenchPage page, final XPIteration bean,
				final String property) {

			final StoryTableViewerFactory factory = new StoryTableViewerFactory(this, client, page);
			final DmlObservableSet<XPIteration, XPStory> input = new DmlObservableSet<XPIteration, XPStory>(bean, property);
			final TableViewer viewer = factory.makeTableViewer(input);

			final Menu menu = new Menu(viewer.getTable());
			final MenuItem postpone = new MenuItem(menu, SWT.PUSH);
			postpone.setText(POSTPONE_TOOLTIP);
			postpone.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(final Event event) {
					// The state check, the lookup of the next iteration and the move all run in
					// one transaction.
					Transaction.withTransaction(new TransactionalCommand() {

						@Override
						public void doIt() {
							final IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
							// With an empty selection nothing happens. With several stories
							// selected, only the first one is considered.
							if (!selection.isEmpty()) {
								final XPStory story = (XPStory) selection.getFirstElement();
								// Started or finished stories can't be postponed, which matches
								// the drop rule in the source section.
								if (story.getState() == State.Implementation || story.getState() == State.Completed) {
									PawsMessageDialog.postponeInInvalidState(PlanningPage.this.getSite().getShell());
								} else {
									// A null result means there is no next iteration: a dialog
									// explains this and the story stays where it is.
									final Iteration next = IterationTimeTools.getNextIteration(_input);
									if (next == null) {
										PawsMessageDialog.postponeWithNoNextIteration(PlanningPage.this.getSite().getShell());
									} else {
										story.setIteration(next);
									}
								}
							}
						}
					});
				}
			});

			// Attaching the menu to the table makes it appear on right-click over the rows.
			viewer.getTable().setMenu(menu);

			return viewer;
		}
	}

	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------

	private static final String PAGE_ID = "planning";
	private static final String PAGE_TITLE = "Planning";
	
	/**
	 * Shown both by the drop check and when a save fails with IncorrectPlannedState.
	 */
	protected static final String INVALID_STORY_STATE = "It's not possible to take stories out of an iteration if the story is already started.";

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public PlanningPage(final FormEditor editor) {
		super(editor, PAGE_ID, PAGE_TITLE);
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	@Override
	public void doSave(final IProgressMonitor monitor) {
		// IncorrectPlannedState gets a fixed message keyed to "state". Any other
		// ConsistencyException is reported from the exception itself.
		try {
			super.doSave(monitor);
		} catch (final IncorrectPlannedState e) {
			this.addConsistencyErrorMessage("state", INVALID_STORY_STATE);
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

		// Adapted from the editor input in the same way as IterationEditor.getInput.
		final XPIteration iteration = (XPIteration) this.getEditorInput().getAdapter(XPIteration.class);
		final PathSectionPart pathSection = new PathSectionPart(parent, toolkit, this.getSite().getPage(), iteration);
		pathSection.getSection()
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		getManagedForm().addPart(pathSection);

		// Sections follow the one-column grid in creation order: path, then target, then source.
		// Target and source both fill and grab vertical space, so they share the height left over
		// after the path section.
		final XPIterationPlannerTargetSection targetSection = new XPIterationPlannerTargetSection(parent, toolkit, getSite()
				.getPage(), iteration);
		targetSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(targetSection);

		// The source section is built on the iteration's release, not on the iteration.
		final XPIterationPlannerSourceSection sourceSection = new XPIterationPlannerSourceSection(parent, toolkit, getSite()
				.getPage(), iteration.getRelease());
		sourceSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		getManagedForm().addPart(sourceSection);
	}
}
