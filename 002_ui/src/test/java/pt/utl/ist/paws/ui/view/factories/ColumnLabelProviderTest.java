/*
 * Builds a one-row table through a TableViewerFactory subclass whose createColumns hands the
 * viewer and its known-elements set to three DomainColumnFactory columns, then reads the rendered
 * TableItem. Row supplies fixed name and flag values and a work value that fires a property
 * change, so the last checks show a cell following its bean with no refresh call. Everything runs
 * inside the display realm, which the observable set and the bindings need.
 */
package pt.utl.ist.paws.ui.view.factories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.ui.beans.DomainBean;

/** The column formats of DomainColumnFactory as the table cells show them. */
class ColumnLabelProviderTest {
	/**
	 * Bean under test; only work is mutable, and its setter fires the same "work" property the
	 * third column binds.
	 */
	public static class Row extends DomainBean {
		private Integer _work = 3;

		public String getName() {
			return "a";
		}

		public Boolean getFlag() {
			return Boolean.TRUE;
		}

		public Integer getWork() {
			return _work;
		}

		public void setWork(Integer work) {
			Integer old = _work;
			_work = work;
			firePropertyChange("work", old, work);
		}

		@Override
		public void dispose() {
		}
	}

	/**
	 * Subclassed only to reach createColumn and the format constants; each call gives alignment,
	 * width, header, known elements, bean class, property and format.
	 */
	private static class Columns extends DomainColumnFactory {
		static void create(ColumnViewer viewer, IObservableSet elements) {
			createColumn(viewer, SWT.LEFT, 50, "Name", elements, Row.class, "name", SIMPLE_FORMAT);
			createColumn(viewer, SWT.LEFT, 20, "Flag", elements, Row.class, "flag", IMAGE_FORMAT);
			createColumn(viewer, SWT.LEFT, 50, "Work", elements, Row.class, "work", HOURS_FORMAT);
		}
	}

	private static class Factory extends TableViewerFactory {
		Factory(Shell shell) {
			super(null, shell, null);
		}

		TableViewer make(IObservableSet input) {
			return makeTableViewer(input, _defaultDoubleClickListener, null, null, _defaultOptions);
		}

		@Override
		protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
			Columns.create(viewer, knownElements);
		}
	}

	@Test
	void cellsShowTextImageAndHours() {
		Display display = Display.getDefault();
		// A descriptor for Boolean.TRUE, the value getFlag returns, so the image format has an
		// image to show; its provider draws a 2 by 2, 24-bit image at any zoom.
		ImageTools._descriptors.put(Boolean.TRUE,
				ImageDescriptor.createFromImageDataProvider(zoom -> new ImageData(2, 2, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000))));
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			Shell shell = new Shell(display);
			Row row = new Row();
			WritableSet input = new WritableSet();
			input.add(row);
			TableItem item = new Factory(shell).make(input).getTable().getItem(0);
			assertEquals("a", item.getText(0));
			// The flag cell carries an image and no text.
			assertEquals("", item.getText(1));
			assertNotNull(item.getImage(1));
			// The hours format turns the Integer 3 into "3h".
			assertEquals("3h", item.getText(2));
			// Fires the "work" change; the cell reads "4h" straight after, with no viewer refresh.
			row.setWork(4);
			assertEquals("4h", item.getText(2));
			shell.dispose();
		});
	}
}
