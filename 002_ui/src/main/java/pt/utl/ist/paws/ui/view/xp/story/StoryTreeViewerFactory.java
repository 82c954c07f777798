/*
 * Builds tree viewers whose roots are XP projects, with nested content supplied by a
 * CompositeTreeContentProvider and a single name column. The single-project overload wraps the
 * project in a one-element observable set, so both overloads pass a set to the inherited
 * TreeViewerFactory. Both pass null for drag and drop, unlike the table factories.
 */
package pt.utl.ist.paws.ui.view.xp.story;

import java.util.Collections;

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

public class StoryTreeViewerFactory extends TreeViewerFactory {

	/**
	 * Shared by every tree this factory makes; the arguments are passed through to TreeOptions as
	 * given.
	 */
	private final TreeOptions _options = new TreeOptions(false, false, -1);
	
	public StoryTreeViewerFactory(AbstractFormPart formPart, Composite parent, IWorkbenchPage page) {
		super(formPart, parent, page);
	}
	
	public TreeViewer makeTreeViewer(XPProject project){
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		// Collections.singleton gives a one-element set; WritableSet copies it and declares
		// XPProject as the element type.
		IObservableSet input= new WritableSet(Collections.singleton(project), XPProject.class);
		return super.makeTreeViewer(input, provider, _defaultDoubleClickListener, null, null, _options);
	}

	/**
	 * Lets the caller supply an observable set of projects, so the tree follows whatever is added
	 * to or removed from it.
	 */
	public TreeViewer makeTreeViewer(IObservableSet projects){
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		return super.makeTreeViewer(projects, provider, _defaultDoubleClickListener, null, null, _options);
	}

	
	@Override
	protected void createColumns(ColumnViewer viewer, IObservableSet elements) {
		// The name column is 200 wide and is the only column.
		WorkDefinitionColumnFactory.createNameColumn(viewer, elements, 200);
	}

}
