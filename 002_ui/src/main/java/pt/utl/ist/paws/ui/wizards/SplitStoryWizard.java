/*
 * Creates a new story split off an existing one, optionally moving some of its tasks to the new
 * story. The constructor fills a shared StoryBean from the source story and the current user. The
 * details page edits that bean's name and description, and the task page writes the chosen tasks
 * into it. Finish calls createStory on the bean, and known consistency failures show a dialog and
 * keep the wizard open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.databinding.viewers.ObservableSetContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.exception.consistency.CyclicWorkItemStructureException;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NegativeEstimateValueException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemColumnFactory;
import pt.utl.ist.paws.ui.view.xp.task.XPTaskColumnFactory;
import pt.utl.ist.paws.ui.wizards.beans.StoryBean;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

public class SplitStoryWizard extends PawsWizard
{

	private class SplitStoryDetailsPage extends StoryDetailsPage
	{

		/**
		 * Reuses the generic story details page on the wizard's bean, so its fields start with the
		 * summary and description that the wizard constructor copied from the source story.
		 */
		public SplitStoryDetailsPage()
		{
			super(_story);
			setTitle("Story Details");
			setDescription("Enter a summary and a description of the feature. These fields were filled with the data from the Story you are splitting from, you should change it, as the new Story will probably not be the full feature.");
		}

	}

	private class SplitStoryTaskSelectionPage extends PawsWizardPage
	{

		protected SplitStoryTaskSelectionPage()
		{
			super("tasks");
			setTitle("Tasks");
			setDescription("Select the tasks you want to pass to the spawned Story");
			// Moving no tasks is allowed, so the page is complete from the start.
			setPageComplete(true);
		}

		@Override
		public void createControl(Composite parent)
		{
			Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(1, false));

			// Only tasks that are neither in implementation nor completed can be moved
			PropertyFilter<XPTask> filter = new PropertyFilter<XPTask>(new String[] { "status" })
			{
				@Override
				public boolean test(XPTask task)
				{
					if (task.getState() == State.Implementation || task.getState() == State.Completed)
						return false;
					return true;
				}
			};

			// Rows are built from the root story's "child" property, passed through the filter
			// above.
			IObservableSet input = new FilteredDmlObservableSet(_story.getRootStory(), "child", filter);

			TableViewer viewer = new TableViewer(control);
			ObservableSetContentProvider contentProvider = new ObservableSetContentProvider();
			viewer.setContentProvider(contentProvider);
			viewer.setComparator(new ViewerComparator());
			// The column factories take the provider's known elements; the content provider has to
			// be set before setInput, as JFace requires.
			IObservableSet knownElements = contentProvider.getKnownElements();
			WorkItemColumnFactory.createPriorityColumn(viewer, knownElements);
			WorkDefinitionColumnFactory.createNameColumn(viewer, knownElements, 180);
			XPTaskColumnFactory.createTypeColumn(viewer, knownElements, 120);
			WorkItemColumnFactory.createEstimateColumn(viewer, knownElements);
			WorkItemColumnFactory.createWorkDoneColumn(viewer, knownElements);
			WorkItemColumnFactory.createStateColumn(viewer, knownElements);
			// Hash lookup maps elements to table items through a hash table, which speeds up
			// updates to the observed tasks.
			viewer.setUseHashlookup(true);

			viewer.setInput(input);

			viewer.getTable().setHeaderVisible(true);
			viewer.getTable().setLinesVisible(true);

			viewer.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					// Each change replaces the bean's task set with a fresh set of the selected
					// rows, and clearing the selection leaves an empty set. The cast assumes every
					// row is an XPTask, matching the filter's type.
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					Set<XPTask> tasks = new HashSet<XPTask>();
					for (Object object : selection.toArray())
						tasks.add((XPTask) object);
					_story.setTasks(tasks);
				}
			});

			setControl(control);
			setPageComplete(true);
		}

	}

	/**
	 * Package-visible and shared by both pages and performFinish; it is initialised before the
	 * constructor body runs, so the constructor can fill it.
	 */
	final StoryBean _story = new StoryBean();

	public SplitStoryWizard(XPStory story)
	{
		super();
		setWindowTitle("Split Story");

		// The new story belongs to the current user, not to the owner of the source story.
		_story.setOwner(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());
		_story.setRootStory(story);
		// The source story's project must be an XPProject, otherwise the cast throws
		// ClassCastException.
		_story.setProject((XPProject) story.getProject());
		_story.setClient(story.getClient());
		_story.setName(story.getName());
		_story.setDescription(story.getDescription());
	}

	@Override
	public void addPages()
	{
		addPage(new SplitStoryDetailsPage());
		addPage(new SplitStoryTaskSelectionPage());
	}

	@Override
	public boolean performFinish()
	{
		try
		{
			_story.createStory();
			return true;
		}
		catch (NotUniqueNameException e)
		{
			PawsMessageDialog.notUniqueProjectName(getShell());
		}
		catch (NegativeEstimateValueException e)
		{
			PawsMessageDialog.negativeEstimateException(getShell());
		}
		catch (CyclicWorkItemStructureException e)
		{
			PawsMessageDialog.cyclicWorkItemException(getShell());
		}
		catch (EmptyNameException e)
		{
			PawsMessageDialog.nameNotNull(getShell());
		}
		catch (WorkDefinitionWithoutOwner e)
		{
			PawsMessageDialog.noOwnerException(getShell());
		}
		catch (RequiredSlotException e)
		{
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		// Reached only after a caught exception has been reported; returning false keeps the
		// wizard open.
		return false;
	}

}
