/*
 * Refreshes the project tree view from which it is invoked, running the refresh inside a
 * transaction so the view reads domain state within it. init casts the view to AllProjectTreeView,
 * so this action only works when contributed to that view; the selection is not used.
 */
package pt.utl.ist.paws.ui.view.action;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.ui.view.xp.project.AllProjectTreeView;

public class SynchronizeProjectTreeAction extends Action implements IViewActionDelegate, IExecutableExtension
{
    private AllProjectTreeView _view;
    
    private ISelection _selection;
    
    public SynchronizeProjectTreeAction()
    {
        super();
    }
    
    @Override
    public void run()
    {
        // run(IAction) also ends here, so every invocation refreshes the whole tree regardless of
        // what is selected.
        Transaction.withTransaction(new TransactionalCommand()
        {
            public void doIt()
            {
                _view.refresh();
            }
        });
    }

    @Override
    public void run(IAction action)
    {
        run();
    }

    @Override
    public void init(IViewPart view)
    {
        _view = (AllProjectTreeView) view;
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
    }

    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
            throws CoreException
    {
    }  
}
