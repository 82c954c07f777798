/*
 * Opens an editor for every domain object in the current structured selection of a view, using the
 * view's workbench page. selectionChanged keeps the selection and init keeps the view;
 * run(IAction) forwards to run.
 */
package pt.utl.ist.paws.ui.view.action;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;

public class OpenAction extends Action implements IViewActionDelegate, IExecutableExtension {
    private IViewPart _view;
    private ISelection _selection;
        
    @Override
    public void run()
    {
        // The stored selection is cast to IStructuredSelection and walked in list order, so
        // editors open in selection order.
        for ( Object selected : ((IStructuredSelection)_selection).toList() )
        {
            // Elements that are not domain objects are skipped, so a mixed selection opens editors
            // only for its domain objects.
            if ( selected instanceof DomainObject )
            {
                PawsCommonUiPlugin.openEditor(_view.getSite().getPage(), (DomainObject)selected);
            }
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
