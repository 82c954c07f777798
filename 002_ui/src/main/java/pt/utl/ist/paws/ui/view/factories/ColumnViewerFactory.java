/*
 * Base for the viewer factories, holding the form part, parent composite and workbench page that
 * every concrete factory builds with. It supplies a shared double-click listener that opens
 * editors. It also declares createColumns, which each subclass fills in and its make methods call
 * while setting up a viewer.
 */
package pt.utl.ist.paws.ui.view.factories;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;

public abstract class ColumnViewerFactory {
	protected final AbstractFormPart _part;
	protected final Composite _parent;
	protected final IWorkbenchPage _page;

	/**
	 * Opens an editor on the stored page for each selected DomainObject when a row is
	 * double-clicked; selected items of any other type are skipped.
	 */
	protected final IDoubleClickListener _defaultDoubleClickListener = new IDoubleClickListener() {
		public void doubleClick(DoubleClickEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			for (Object selected : selection.toList()) {
				if (selected instanceof DomainObject) {
					PawsCommonUiPlugin.openEditor(_page, (DomainObject) selected);
				}
			}
		}
	};
	
	public ColumnViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		_part = part;
		_parent = parent;
		_page = page;
	}

	/**
	 * Receives the content provider's set of known elements, so the columns' label providers track
	 * the same elements the viewer displays.
	 */
	protected abstract void createColumns(ColumnViewer viewer, IObservableSet knownElements);
}
