/*
 * Opens a wizard for creating a team inside the project selected in a tree view. The workbench
 * passes the view to init, whose shell parents the dialog, and each selection change to
 * selectionChanged; run(IAction) forwards to run, which reads that stored selection.
 */
package pt.utl.ist.paws.ui.view.action;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.ui.wizards.NewTeamWizard;
import pt.utl.ist.paws.xp.XPProject;

public class NewTeamAction extends Action implements IViewActionDelegate, IExecutableExtension
{
    private IViewPart _view;
    
    private ISelection _selection;
    
    public NewTeamAction()
    {
        super();
    }
    
    @Override
    public void run()
    {
        TreeSelection selection = (TreeSelection) _selection;        
        
        // Only the first element of the tree selection is used and it must be an XPProject;
        // additional selected elements are ignored.
        XPProject project = (XPProject) selection.getFirstElement();
           
        NewTeamWizard wizard = new NewTeamWizard(project);
        WizardDialog dialog = new WizardDialog(_view.getSite().getShell(), wizard);
        // The modal dialog blocks run until the wizard is finished or cancelled.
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
