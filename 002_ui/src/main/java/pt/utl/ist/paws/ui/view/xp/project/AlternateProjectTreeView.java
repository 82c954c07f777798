/*
 * Shows projects taken from the connector in a top tree and the stories of the selected project in
 * a lower tree, both as bean names. The connector's project set is mirrored into a WritableSet
 * owned by the view; the listener is added in the constructor and removed in dispose. The
 * selection of the top tree is pushed into an observable value. A master-detail set rebuilds the
 * stories from that value each time it changes, so the story tree keeps a single input.
 */
package pt.utl.ist.paws.ui.view.xp.project;

import java.util.Collections;

import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;
import org.eclipse.core.databinding.observable.masterdetail.MasterDetailObservables;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.SetChangeEvent;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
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
import org.eclipse.ui.part.ViewPart;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsConnector;
import pt.utl.ist.paws.common.beans.StoryBean;
import pt.utl.ist.paws.common.beans.WorkDefinitionBean;

public class AlternateProjectTreeView extends ViewPart {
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

	private final ISetChangeListener _updater = new ISetChangeListener() {
		@Override
		public void handleSetChange(final SetChangeEvent event) {
			_projects.addAll(event.diff.getAdditions());
			_projects.removeAll(event.diff.getRemovals());
		}
	};
	private final WritableSet _projects = new WritableSet();
	private final IObservableSet _source;
	protected TreeViewer _projectViewer;
	private TreeViewer _storyViewer;

	/**
	 * The constructor.
	 */
	public AlternateProjectTreeView() {
		final PawsConnector connector = PawsCommonPlugin.getDefault().getConnector();
		_source = connector.getProjectsObservable();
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
		parent.setLayout(new GridLayout(1, false));

		// One factory builds both trees, so both get the same single Name column and options.
		final BeanNamesTreeViewerFactory factory = new BeanNamesTreeViewerFactory(null, parent, getSite().getPage());
		_projectViewer = factory.makeTreeViewer(_projects);
		_projectViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Holds the selected project. It is seeded from the new viewer's selection, which has no
		// elements yet, so its first value is null.
		final IObservableValue selection = new WritableValue();
		selection.setValue(((IStructuredSelection) _projectViewer.getSelection()).getFirstElement());
		final IObservableFactory detailFactory = new IObservableFactory() {

			@Override
			public IObservable createObservable(final Object target) {
				// Each call builds a new set filled once from getStories. Later changes to that
				// bean's stories show only after the selection changes again. The cast requires
				// every selected element to be a WorkDefinitionBean.
				final WritableSet set = new WritableSet(Collections.emptySet(), StoryBean.class);
				set.addAll(((WorkDefinitionBean) target).getStories());
				return set;
			}
		};
		// The detail set swaps its contents by calling detailFactory for each new value of
		// selection, so the story viewer's input object never has to change.
		final IObservableSet stories = MasterDetailObservables.detailSet(selection, detailFactory, StoryBean.class);

		_storyViewer = factory.makeTreeViewer(stories);
		_storyViewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		hookContextMenu(_projectViewer);
		hookContextMenu(_storyViewer);

		_projectViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				// Only the first selected element is pushed, and this is the only place that
				// drives the detail set after creation.
				selection.setValue(((IStructuredSelection) event.getSelection()).getFirstElement());
			}
		});
	}

	@Override
	public void dispose() {
		_source.removeSetChangeListener(_updater);
		super.dispose();
	}

	private void hookContextMenu(final TreeViewer viewer) {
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
		// Only the project tree is refreshed here. The story tree changes only through the
		// selection.
		_projectViewer.refresh();
	}
}
