/*
 * Shows the domain's projects in one tree, with the stories of the selected project in a second
 * tree beneath it. The constructor copies the domain manager's project set into a WritableSet
 * owned by the view. A set change listener keeps that copy in step until dispose detaches it.
 * createPartControl builds both trees from their factories and hooks their context menus. It also
 * forwards the project selection to the story set and routes the workbench refresh action to
 * refresh.
 */
package pt.utl.ist.paws.ui.view.xp.project;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.SetChangeEvent;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.ui.view.xp.story.StoryObservableSet;
import pt.utl.ist.paws.ui.view.xp.story.StoryTreeViewerFactory;

public class AllProjectTreeView extends ViewPart {
	public static final String ID = "pt.utl.ist.paws.ui.view.projects";

	/**
	 * A updater of a WritableSet from an ObservableSet
	 */
	public class SetUpdater implements ISetChangeListener {

		private final WritableSet _set;

		/**
		 * Creates a new updater that applies the additions and removals
		 * notified in handleSetChange to the specified WritableSet
		 * 
		 * @param set
		 *            the set to update
		 */
		public SetUpdater(final WritableSet set) {
			_set = set;
		}

		@Override
		public void handleSetChange(final SetChangeEvent event) {
			_set.addAll(event.diff.getAdditions());
			_set.removeAll(event.diff.getRemovals());
		}

	}

	/**
	 * Replays each change of _source onto _projects, additions first and then removals, both taken
	 * from the same diff. It reads _projects only when an event arrives, so the field declared
	 * below is set by then.
	 */
	private final ISetChangeListener _updater = new ISetChangeListener() {
		@Override
		public void handleSetChange(final SetChangeEvent event) {
			_projects.addAll(event.diff.getAdditions());
			_projects.removeAll(event.diff.getRemovals());
		}
	};
	private final WritableSet _projects = new WritableSet();
	private final IObservableSet _source;
	protected TreeViewer _viewer;
	private TreeViewer _storyViewer;

	/**
	 * The constructor.
	 */
	public AllProjectTreeView() {
		final PawsDomainManager domain = PawsCommonPlugin.getDefault().getDomainManager();
		_source = domain.getProjects();
		// The copy is taken before the listener is attached, so the starting contents come from
		// here and only later changes arrive through _updater.
		_projects.addAll(_source);
		_source.addSetChangeListener(_updater);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	@Override
	public void createPartControl(final Composite parent) {
		// A single column stacks the project tree above the story tree. Both fill their cells and
		// grab extra space.
		parent.setLayout(new GridLayout(1, false));

		final ProjectTreeViewerFactory factory = new ProjectTreeViewerFactory(null, parent, getSite().getPage());
		_viewer = factory.makeTreeViewer(_projects);
		_viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final StoryTreeViewerFactory storyViewerFactory = new StoryTreeViewerFactory(null, parent, getSite().getPage());
		final StoryObservableSet stories = new StoryObservableSet();
		_storyViewer = storyViewerFactory.makeTreeViewer(stories);
		_storyViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		hookContextMenu(_viewer);
		hookContextMenu(_storyViewer);

		_viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				// getFirstElement gives null for an empty selection, and only the first element of
				// a multiple selection is used. An element that is not a DomainObject makes the
				// cast throw.
				stories.changeRootSelection((DomainObject) ((IStructuredSelection) event.getSelection()).getFirstElement());
			}
		});

		final IActionBars actionBars = getViewSite().getActionBars();
		// Ties the workbench's global refresh action, while this view is active, to refresh.
		actionBars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), new Action() {

			@Override
			public void run() {
				refresh();
			}
		});
	}

	@Override
	public void dispose() {
		// Detaching here stops the domain's project set from holding and updating this view after
		// it is closed.
		_source.removeSetChangeListener(_updater);
		super.dispose();
	}

	private void hookContextMenu(final TreeViewer viewer) {
		// Remove-all-when-shown empties the menu before each showing, so its items are rebuilt
		// each time by the contributions registered below against this viewer's selection.
		final MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.setRemoveAllWhenShown(true);
		final Menu menu = menuManager.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuManager, viewer);
	}

	@Override
	public void setFocus() {
	}

	public void refresh() {
		final PawsDomainManager domain = PawsCommonPlugin.getDefault().getDomainManager();
		// The domain refreshes first so the viewer re-reads the updated state. Only the project
		// tree is refreshed directly.
		domain.refresh();
		_viewer.refresh();
	}
}
