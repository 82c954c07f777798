/*
 * Builds the planning page of the release editor, where stories move between the project's
 * unplanned stories and the release. createFormContent stacks a path section, a target table of
 * the release's stories and a source table of project stories with no iteration, and adds each one
 * to the managed form. The source section keeps a chain of listeners on teams, iterations and
 * their work items so that its filtered table refreshes whenever an assignment changes, and it
 * removes that chain in dispose. Stories in Implementation or Completed are refused when dropped
 * into the source table or postponed from the target table's menu. doSave turns consistency
 * exceptions into form messages.
 */
package pt.utl.ist.paws.ui.editor.xp.release;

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

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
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
import pt.utl.ist.paws.ui.view.xp.story.StoryWithIterationTableViewerFactory;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;

public class PlanningPage extends PawsFormPage implements IFormPage {
	/**
	 * The drop check shows this text in a dialog, and doSave reports it under the "state" key when
	 * IncorrectPlannedState is caught.
	 */
	private final static String INVALID_STORY_STATE = "It's not possible to take stories out of a release if the story is already started.";
	
	/**
	 * Shows project stories whose iteration is unset. Whether a story passes depends on its
	 * iteration, so the table must refresh when work items move in any iteration of any team. The
	 * three listeners below form a chain from team to iteration to workItem to track this.
	 */
	public class XPReleasePlannerSourceSection extends
			IterationPlannerSourceSectionPart<XPProject, XPStory> {

		/**
		 * Attached to each iteration's "workItem" set. Any addition or removal may change which
		 * stories have an iteration, so the filtered table is refreshed.
		 */
		private final SetChangeListener _workItemChangeListener = new SetChangeListener() {
			public void elementChange(SetChangeEvent evt) {
				_viewer.refresh();
			}
		};
		/**
		 * Attached to each team's "iteration" set. Besides refreshing, it hooks the work-item
		 * listener onto an iteration as it is added and unhooks it on removal, so new iterations
		 * join the chain without rebuilding the viewer.
		 */
		private final SetChangeListener _iterationChangeListener = new SetChangeListener() {
			public void elementChange(SetChangeEvent evt) {
				_viewer.refresh();
				if (evt.getType() == SetChangeEvent.ADDITION) {
					((Iteration) evt.getChange()).addSetChangeListener("workItem",
							_workItemChangeListener);
				}
				if (evt.getType() == SetChangeEvent.REMOVAL) {
					((Iteration) evt.getChange())
							.removeSetChangeListener("workItem",
									_workItemChangeListener);
				}
			}
		};
		/**
		 * Attached to the project's "team" set. It does the same one level up: added teams get the
		 * iteration listener and removed teams lose it.
		 */
		private final SetChangeListener _teamChangeListener = new SetChangeListener() {
			public void elementChange(SetChangeEvent evt) {
				_viewer.refresh();
				if (evt.getType() == SetChangeEvent.ADDITION) {
					((Team) evt.getChange()).addSetChangeListener("iteration",
							_iterationChangeListener);
				}
				if (evt.getType() == SetChangeEvent.REMOVAL) {
					((Team) evt.getChange()).removeSetChangeListener(
							"iteration", _iterationChangeListener);
				}
			}
		};

		public XPReleasePlannerSourceSection(Composite parent,
				FormToolkit toolkit, IWorkbenchPage page, XPProject input) {
			super(parent, toolkit, page, input);
		}

		/**
		 * Undoes the hooks made in createWorkItemViewer, in the same shape. Without this, the
		 * domain objects keep listeners that call refresh on this section's viewer.
		 */
		@Override
		public void dispose() {
			super.dispose();

			_input.removeSetChangeListener("team", _teamChangeListener);
			// Only teams and iterations present now are walked. Ones removed earlier were already
			// unhooked by the REMOVAL branches of the listeners.
			for (Team team : _input.getTeamSet()) {
				team.removeSetChangeListener("iteration",
						_iterationChangeListener);
				for (Iteration iteration : team.getIterationSet()) {
					iteration.removeSetChangeListener("workItem",
							_workItemChangeListener);
				}
			}
		}

		@Override
		protected TableViewer createWorkItemViewer(Composite client,
				IWorkbenchPage page, XPProject bean, String property) {
			StoryTableViewerFactory factory = new StoryTableViewerFactory(
					this, client, page);
			
			// The filter declares "iteration" as the property it depends on. A story assigned to
			// any iteration fails test and is hidden. A story with no iteration is shown.
			PropertyFilter<XPStory> filter = new PropertyFilter<XPStory>(new String[]{"iteration"}){
				public boolean test(XPStory item) {
					return !item.hasIteration();
				}
			};
			
			IObservableSet input = new FilteredDmlObservableSet(bean, property, filter);
			
			TableViewer viewer = factory.makeTableViewer(input,
					new ElementDragListener(), new ElementDropListener() {
						@Override
						public boolean drop(IObservableSet input, Object object) {
							// Dropping here takes a story out of the release. A started or
							// completed story is refused: a dialog is shown and false is returned.
							// Any other story goes to the default drop handling.
							State state = ((XPStory) object).getState();

							if (state.equals(State.Implementation)
									|| state.equals(State.Completed)) {
								MessageDialog
								.openInformation(
										PlanningPage.this.getSite().getShell(),
										"Operation not possible",
										INVALID_STORY_STATE
										);
								return false;
							}

							return super.drop(input, object);
						}
					});

			// Hooks the listener chain for the teams and iterations that exist now. Ones created
			// later are hooked by the listeners themselves.
			_input.addSetChangeListener("team", _teamChangeListener);
			for (Team team : _input.getTeamSet()) {
				team.addSetChangeListener("iteration", _iterationChangeListener);
				for (Iteration iteration : team.getIterationSet()) {
					iteration.addSetChangeListener("workItem",
							_workItemChangeListener);
				}
			}

			return viewer;
		}
	}

	/**
	 * Lists the stories gathered by ComposedWorkItemSet for the release, together with their
	 * iteration. A context menu on the table postpones the selected story.
	 */
	public class XPReleasePlannerTargetSection extends
			IterationPlannerTargetSectionPart<XPRelease, XPStory> {

		public XPReleasePlannerTargetSection(Composite parent,
				FormToolkit toolkit, IWorkbenchPage page, XPRelease input) {
			super(parent, toolkit, page, input);
		}

		@Override
		protected TableViewer createWorkItemViewer(Composite client,
				IWorkbenchPage page, XPRelease bean, String property) {
			StoryWithIterationTableViewerFactory factory = new StoryWithIterationTableViewerFactory(
					this, client, page);
			IObservableSet input = new ComposedWorkItemSet(bean);
			final TableViewer viewer = factory.makeTableViewer(input);
			
			Menu menu = new Menu(viewer.getTable());
			MenuItem postpone = new MenuItem(menu, SWT.PUSH);
			postpone.setText("Postpone to next Release");
			postpone.addListener(SWT.Selection, new Listener() {
				
				@Override
				public void handleEvent(Event event) {
					// The state checks and setIteration run inside one transaction. Only the first
					// selected story is handled, and an empty selection does nothing.
					Transaction.withTransaction(new TransactionalCommand() {
						
						@Override
						public void doIt() {
							IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
							if (!selection.isEmpty()) {
								XPStory story = (XPStory) selection.getFirstElement();
								// A story in Implementation or Completed cannot be postponed, so
								// the user is told and nothing changes.
								if( story.getState() == State.Implementation ||
									story.getState() == State.Completed) {
									PawsMessageDialog.postponeInInvalidState(
											PlanningPage.this.getSite().getShell()
											);
								}
								else {
									// When no next iteration is found, getNextIteration returns
									// null. The user is then told there is no next release and the
									// story keeps its iteration.
									Iteration next = IterationTimeTools.getNextIteration(_input);
									if(next == null) {
										PawsMessageDialog.postponeWithNoNextRelease(
												PlanningPage.this.getSite().getShell());
									}
									else {
										story.setIteration(next);
									}
								}
							}
						}
					});
				}
			});
			viewer.getTable().setMenu(menu);
			
			return viewer;
		}
	}

	public PlanningPage(FormEditor editor) {
		super(editor, "planning", "Planning");
	}

	/**
	 * IncorrectPlannedState is caught first and mapped to the "state" key with the same text as
	 * the drop dialog. Any other ConsistencyException is reported through the generic overload.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			super.doSave(monitor);
		}
		catch(IncorrectPlannedState e) {
			addConsistencyErrorMessage("state", INVALID_STORY_STATE);
		}
		catch (ConsistencyException e) {
			addConsistencyErrorMessage(e);
		}
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);

		FormToolkit toolkit = managedForm.getToolkit();
		Composite parent = managedForm.getForm().getBody();
		parent.setLayout(new GridLayout(1, false));

		// The release comes from adapting the editor input. The source section gets the release's
		// project rather than the release, so it can list every unplanned story of that project.
		XPRelease release = (XPRelease) getEditorInput().getAdapter(
				XPRelease.class);

		PathSectionPart pathSection = new PathSectionPart(parent, toolkit,
				getSite().getPage(), release);
		pathSection.getSection().setLayoutData(
				new GridData(GridData.FILL, GridData.CENTER,
						true, false));
		getManagedForm().addPart(pathSection);

		XPReleasePlannerTargetSection targetSection = new XPReleasePlannerTargetSection(
				parent, toolkit, getSite().getPage(), release);
		// The target and source tables grab space both ways and so share the page's height. The
		// path section above grabs only width.
		targetSection.getSection().setLayoutData(
				new GridData(GridData.FILL,
						GridData.FILL, true, true));
		getManagedForm().addPart(targetSection);

		XPReleasePlannerSourceSection sourceSection = new XPReleasePlannerSourceSection(
				parent, toolkit, getSite().getPage(), release.getProject());
		sourceSection.getSection().setLayoutData(
				new GridData(GridData.FILL,
						GridData.FILL, true, true));
		getManagedForm().addPart(sourceSection);
	}
}
