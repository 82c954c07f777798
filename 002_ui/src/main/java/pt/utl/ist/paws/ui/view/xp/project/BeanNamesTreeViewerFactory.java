/*
 * Builds tree viewers that show domain beans through DomainBeanTreeContentProvider in a single
 * Name column. The viewers get its own TreeOptions and no drag or drop.
 */
package pt.utl.ist.paws.ui.view.xp.project;

import at.bestsolutions.dataforms.util.viewers.TreeObservableSetCellLabelProvider;

import org.eclipse.core.databinding.observable.IObservableCollection;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.view.factories.DomainBeanTreeContentProvider;
import pt.utl.ist.paws.ui.view.factories.TreeOptions;
import pt.utl.ist.paws.ui.view.factories.TreeViewerFactory;

public class BeanNamesTreeViewerFactory extends TreeViewerFactory {
	private final TreeOptions _options = new TreeOptions(false, false, -1);

	public BeanNamesTreeViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	public TreeViewer makeTreeViewer(IObservableCollection roots) {
		final DomainBeanTreeContentProvider provider = new DomainBeanTreeContentProvider();
		// Passing null drag and drop listeners leaves the viewer without drag and drop support.
		return super.makeTreeViewer(roots, provider, _defaultDoubleClickListener, null, null, _options);
	}

	@Override
	protected void createColumns(final ColumnViewer viewer, final IObservableSet elements) {
		// The base class calls this before it sets the input. This makes the only column of the
		// tree, 10 pixels wide to start.
		final TreeViewerColumn column = new TreeViewerColumn((TreeViewer) viewer, SWT.LEFT);
		column.getColumn().setWidth(10);
		column.getColumn().setText("Name");
		column.setLabelProvider(new TreeObservableSetCellLabelProvider(true));
	}
}
