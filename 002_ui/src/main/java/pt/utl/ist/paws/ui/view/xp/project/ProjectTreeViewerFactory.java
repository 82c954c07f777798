/*
 * Builds project trees backed by CompositeTreeContentProvider, with one name column from
 * WorkDefinitionColumnFactory. One overload takes a single XPProject and the other a whole
 * observable collection of projects.
 */
package pt.utl.ist.paws.ui.view.xp.project;

import java.util.Collections;

import org.eclipse.core.databinding.observable.IObservableCollection;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.factories.CompositeTreeContentProvider;
import pt.utl.ist.paws.ui.view.factories.TreeOptions;
import pt.utl.ist.paws.ui.view.factories.TreeViewerFactory;
import pt.utl.ist.paws.xp.XPProject;

public class ProjectTreeViewerFactory extends TreeViewerFactory {
	private final TreeOptions _options = new TreeOptions(false, false, -1);

	public ProjectTreeViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	public TreeViewer makeTreeViewer(XPProject project) {
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		// A single project goes into a one-element set typed XPProject, so it can use the same
		// collection-based base method as a set of projects.
		IObservableSet input = new WritableSet(Collections.singleton(project), XPProject.class);
		// Passing null drag and drop listeners leaves this viewer without drag and drop support.
		return super.makeTreeViewer(input, provider, _defaultDoubleClickListener, null, null, _options);
	}

	public TreeViewer makeTreeViewer(IObservableCollection projects) {
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		// Passing the collection itself as input means changes to it reach the tree without
		// another setInput call.
		return super.makeTreeViewer(projects, provider, _defaultDoubleClickListener, null, null, _options);
	}

	@Override
	protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
		// The known elements are passed on so the name column can follow the elements the viewer
		// currently holds.
		WorkDefinitionColumnFactory.createNameColumn(viewer, knownElements, 200);
	}
}
