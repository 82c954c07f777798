/*
 * Creates table or tree columns whose cell text is bound to a single bean property of the
 * displayed elements. The public createColumn checks the viewer's type and passes the work to a
 * table or tree overload. Each overload sets the width and caption, then attaches a label provider
 * that watches the property on every element of the given set. The format pattern controls how
 * each value is rendered.
 */
package pt.utl.ist.paws.ui.view.factories;

import at.bestsolutions.dataforms.util.viewers.GenericObservableMapCellLabelProvider;
import at.bestsolutions.dataforms.util.viewers.TreeObservableMapCellLabelProvider;

import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerColumn;

import pt.utl.ist.paws.listeners.ExtendedChangeSupporter;

public abstract class DomainColumnFactory {
	/**
	 * The patterns use MessageFormat-style placeholders: "{0}" prints the value as is, the date
	 * pattern prints dd-MM-yy, and "mytime" and "image" are custom format types interpreted by the
	 * label providers.
	 */
	protected static final String SIMPLE_FORMAT = "{0}";
	protected static final String DATE_FORMAT = "{0,date,dd-MM-yy}";
	protected static final String HOURS_FORMAT = "{0,mytime}";
	protected static final String IMAGE_FORMAT = "{0,image}";

	/**
	 * Supports only table and tree viewers; any other ColumnViewer causes an
	 * UnsupportedOperationException.
	 */
	protected static ViewerColumn createColumn(ColumnViewer viewer, int style, int width, String title, IObservableSet elements, Class<? extends ExtendedChangeSupporter> beanClass, String property, String format) {
		if (viewer instanceof TableViewer) {
			return createColumn((TableViewer) viewer, style, width, title, elements, beanClass, property, format);
		}

		if (viewer instanceof TreeViewer) {
			return createColumn((TreeViewer) viewer, style, width, title, elements, beanClass, property, format);			
		}
		
		throw new UnsupportedOperationException();
	}

	private static ViewerColumn createColumn(TableViewer viewer, int style, int width, String title, IObservableSet elements, Class<? extends ExtendedChangeSupporter> beanClass, String property, String format) {
		TableViewerColumn column = new TableViewerColumn(viewer, style);

		column.getColumn().setWidth(width);
		column.getColumn().setText(title);
		// observeMap keeps a property value for each element of the set and tracks its changes, so
		// cells refresh when a bean changes without the table being rebuilt.
		column.setLabelProvider(new GenericObservableMapCellLabelProvider(BeansObservables.observeMap(elements, beanClass, property), format));	
		
		return column;		
	}

	private static ViewerColumn createColumn(TreeViewer viewer, int style, int width, String title, IObservableSet elements, Class<? extends ExtendedChangeSupporter> beanClass, String property, String format) {
		TreeViewerColumn column = new TreeViewerColumn(viewer, style);

		column.getColumn().setWidth(width);
		column.getColumn().setText(title);
		// Only for the "name" column, "image" is appended to the format, so "{0}" becomes
		// "{0}image" and the tree label provider gets a different pattern for that column.
		column.setLabelProvider(new TreeObservableMapCellLabelProvider(BeansObservables.observeMap(elements, beanClass, property), property.equals("name") ? format + "image" : format));

		return column;		
	}
}
