/*
 * Shows a one-level tree from TreeViewerFactory whose children come from an IUnorderedTreeProvider
 * handed to makeTreeViewer, and checks that the tree tracks changes to those child sets. The
 * provider maps the input set to itself and the root node to a separate WritableSet, so adding to
 * and removing from that set is what reshapes the tree. The content provider's known-elements set,
 * which the factory also passes to the name column, is read back to show elements joining and
 * leaving it.
 */
package pt.utl.ist.paws.ui.view.factories;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.internal.databinding.observable.tree.IUnorderedTreeProvider;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.internal.databinding.provisional.viewers.CustomUnorderedTreeContentProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.ui.beans.DomainBean;

/** A tree from TreeViewerFactory follows the child sets its provider hands out. */
class TreeContentProviderTest {
	/**
	 * Bean whose name setter fires "name", the property the single column binds.
	 */
	public static class Node extends DomainBean {
		private String _name;

		Node(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}

		public void setName(String name) {
			String old = _name;
			_name = name;
			firePropertyChange("name", old, name);
		}

		@Override
		public void dispose() {
		}
	}

	private static class Columns extends DomainColumnFactory {
		static void create(ColumnViewer viewer, IObservableSet elements) {
			createColumn(viewer, SWT.LEFT, 50, "Name", elements, Node.class, "name", SIMPLE_FORMAT);
		}
	}

	private static class Factory extends TreeViewerFactory {
		Factory(Shell shell) {
			super(null, shell, null);
		}

		TreeViewer make(IObservableSet input, IUnorderedTreeProvider provider) {
			return makeTreeViewer(input, provider, _defaultDoubleClickListener, null, null, _defaultOptions);
		}

		@Override
		protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
			Columns.create(viewer, knownElements);
		}
	}

	/**
	 * Child labels as a set, since an unordered provider gives no order to compare.
	 */
	private static Set<String> names(TreeItem item) {
		return Arrays.stream(item.getItems()).map(TreeItem::getText).collect(Collectors.toSet());
	}

	@Test
	void treeFollowsChildSets() {
		Display display = Display.getDefault();
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			Shell shell = new Shell(display);
			Node root = new Node("root");
			Node a = new Node("a");
			// Descriptor keyed on the root node itself, which the assertNotNull on the root item's
			// image relies on.
			ImageTools._descriptors.put(root,
					ImageDescriptor.createFromImageDataProvider(zoom -> new ImageData(2, 2, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000))));
			WritableSet roots = new WritableSet();
			roots.add(root);
			WritableSet children = new WritableSet();
			children.add(a);
			TreeViewer viewer = new Factory(shell).make(roots, new IUnorderedTreeProvider() {
				public Realm getRealm() {
					return null;
				}

				public IObservableSet createChildSet(Object element) {
					// The input set maps to itself, giving the top level; root maps to children,
					// and every other node gets null.
					return element == roots ? roots : element == root ? children : null;
				}
			});
			// Cast to the JFace content provider class to read the set of elements the viewer
			// currently knows.
			IObservableSet known = ((CustomUnorderedTreeContentProvider) viewer.getContentProvider()).getKnownElements();
			TreeItem item = viewer.getTree().getItem(0);
			assertEquals("root", item.getText());
			assertNotNull(item.getImage());
			assertEquals(Set.of("a"), names(item));

			Node b = new Node("b");
			children.add(b);
			// The new child enters the known elements as soon as it joins the child set.
			assertTrue(known.contains(b));
			// Renaming fires "name"; the item text follows because the column observes the known
			// elements.
			b.setName("c");
			assertEquals(Set.of("a", "c"), names(item));

			children.remove(a);
			assertEquals(Set.of("c"), names(item));
			// Removal drops a from the known elements as well as from the tree.
			assertFalse(known.contains(a));
			shell.dispose();
		});
	}
}
