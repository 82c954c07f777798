/*
 * Opens the story creation wizard from a view, passing the workbench and the whole current
 * selection to the wizard so it can read its context itself. The view supplied to init provides
 * both the workbench and the dialog's parent shell, and selectionChanged keeps the selection read
 * by run.
 */
package pt.utl.ist.paws.ui.view.action;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.ui.wizards.NewStoryWizard;

public class NewStoryAction extends Action implements IViewActionDelegate, IExecutableExtension
{
    private IViewPart _view;
    
    private ISelection _selection;
    
    public NewStoryAction()
    {
        super();
    }
    
    @Override
    public void run()
    {
        NewStoryWizard wizard = new NewStoryWizard();
        // init is called on the wizard before the dialog is built, so the wizard has its workbench
        // and selection before any page is shown.
        wizard.init(_view.getSite().getWorkbenchWindow().getWorkbench(), (IStructuredSelection) _selection);
        
        WizardDialog dialog = new WizardDialog(_view.getSite().getShell(), wizard);
        dialog.open();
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
