/*
 * Deletes each element of a structured selection from a view, asking for confirmation per element,
 * running the deletion in a transaction and then closing any open editor whose input refers to the
 * deleted object. The workbench first calls init and then selectionChanged to keep the latest
 * selection; run(IAction) forwards to run, which loops over the selection and hands each element
 * to delete. A WorkDefinition is deleted on behalf of the current user from the domain manager,
 * and every other domain object by its plain delete.
 */
package pt.utl.ist.paws.ui.view.action;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.editor.DomainEditorInput;
import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;

public class DeleteObjectAction extends Action implements IViewActionDelegate, IExecutableExtension
{
    private static final String DELETE_DIALOG_TITLE = "Confirm Delete";
    private static final String DELETE_DIALOG_BODY = "Delete this element?";
    
    private IViewPart _view;
    /**
     * Latest selection handed over by selectionChanged; run reads it only when it is an
     * IStructuredSelection, and any other kind of selection makes run do nothing.
     */
    private ISelection _selection;
    
    public DeleteObjectAction()
    {
        super();    
    }
    
    @SuppressWarnings("boxing")
    public void run()
    {       
        if ( _selection instanceof IStructuredSelection )
        {
            final IStructuredSelection selection = (IStructuredSelection) _selection;
            
            for ( Object object : selection.toArray() )
            {
                // Every selected element is cast to DomainObject, so the view must only offer
                // domain objects to this action.
                delete( (DomainObject) object );
            }
        }
    }
    
    @SuppressWarnings("boxing")
    protected void delete(final DomainObject object) {
        try {
            // Confirmation is asked per element: selecting three elements shows three dialogs, and
            // answering no to one skips only that element.
            boolean deleteConfirmed = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    DELETE_DIALOG_TITLE, DELETE_DIALOG_BODY);
            if ( deleteConfirmed) {
                Transaction.withTransaction(new TransactionalCommand() {
                    @Override
                    public void doIt() {
                        if (object instanceof WorkDefinition) {
                            ((WorkDefinition) object).delete(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());
                        }
                        else object.delete();
                    }
                });
                // Editor cleanup runs only after the transaction returns; with no active window or
                // page it stops there.
                IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (window == null) {
                    return;
                }

                IWorkbenchPage page = window.getActivePage();
                if (page == null) {
                    return;
                }
                IEditorReference[] openEditors = page.getEditorReferences();
                for (IEditorReference ref : openEditors) {
                    if (ref.getEditorInput() instanceof DomainEditorInput) {
                        DomainEditorInput inputDeleted = new DomainEditorInput(object);
                        // A fresh input wrapping the deleted object is compared by equals, and a
                        // matching editor is closed without saving, discarding its unsaved
                        // changes.
                        if (ref.getEditorInput().equals(inputDeleted)) {
                            page.closeEditor(ref.getEditor(false), false);
                        }
                    }
                }
            }
        } catch (DeleteException ex) {
            // Because the catch sits inside delete, a failed deletion reports this error and lets
            // run continue with the next selected element.
            MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getShell(), "Error", "Could not delete. The element state does not permit operation");
        } catch (PartInitException e) {
        }
    }

    @Override
    public void run(IAction action)
    {
        run();
    }

    @Override
    public void init(IViewPart view)
    {
        _view = view;
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
        _selection = selection;
    }

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
            throws CoreException
    {
    }
}
