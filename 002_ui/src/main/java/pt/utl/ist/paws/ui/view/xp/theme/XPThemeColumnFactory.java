/*
 * Creates left-aligned viewer columns for XPTheme objects. Each static method passes the inherited
 * createColumn a header label, the caller's width and element set, the XPTheme class, a property
 * name and a "{0}" format. The two methods differ only in the label and property they use.
 */
package pt.utl.ist.paws.ui.view.xp.theme;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.ui.view.factories.DomainColumnFactory;
import pt.utl.ist.paws.xp.XPTheme;

public class XPThemeColumnFactory extends DomainColumnFactory {

  private static final String DESCRIPTION_LABEL = "Description";
  private static final String NAME_LABEL = "Name";

  public static ViewerColumn createDescriptionColumn(
      final ColumnViewer viewer,
      final IObservableSet elements,
      final int width) {

    // The property is named by a plain string, so renaming the XPTheme property will not update
    // this column; the string must be changed by hand.
    return createColumn(
        viewer,
        SWT.LEFT,
        width,
        DESCRIPTION_LABEL,
        elements,
        XPTheme.class,
        "description",
        "{0}");
  }
  
  public static ViewerColumn createNameColumn(
      final ColumnViewer viewer,
      final IObservableSet elements,
      final int width) {

    // The name column matches the description column except for its label and its "name" property.
    return createColumn(
        viewer,
        SWT.LEFT,
        width,
        NAME_LABEL,
        elements,
        XPTheme.class,
        "name",
        "{0}");
  }
}
