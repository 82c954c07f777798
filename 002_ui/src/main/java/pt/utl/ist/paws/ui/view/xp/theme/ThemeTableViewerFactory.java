/*
 * Builds a JFace table viewer over an observable set of themes. makeTableViewer hands the
 * superclass the inherited default double-click listener and options, plus new IgnoreElementDrag
 * and IgnoreElementDrop handlers. The createColumns override then adds a name column and a
 * description column, each 200 wide.
 */
package pt.utl.ist.paws.ui.view.xp.theme;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.IgnoreElementDrag;
import pt.utl.ist.paws.ui.dnd.IgnoreElementDrop;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class ThemeTableViewerFactory  extends TableViewerFactory {

  public ThemeTableViewerFactory(
      AbstractFormPart part,
      Composite parent,
      IWorkbenchPage page) {
    
    super(part, parent, page);
  }
  
  public TableViewer makeTableViewer(IObservableSet input)
  {
    // Each call creates its own drag and drop handler instances, so no handler object is shared
    // between viewers built by the same factory.
    return super.makeTableViewer(input,_defaultDoubleClickListener,new IgnoreElementDrag(),new IgnoreElementDrop(),_defaultOptions); 
  }

  @Override
  protected void createColumns(ColumnViewer viewer,IObservableSet knownElements) {
    // JFace shows columns in the order they are created, so the name column comes first and the
    // description column sits to its right.
    XPThemeColumnFactory.createNameColumn(viewer, knownElements, 200);    
    XPThemeColumnFactory.createDescriptionColumn(viewer, knownElements, 200);

  }

}
