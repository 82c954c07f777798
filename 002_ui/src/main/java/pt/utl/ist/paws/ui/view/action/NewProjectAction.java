/*
 * Opens the project creation wizard from a view, but only while the common plugin reports a
 * connection; otherwise it shows an error dialog on the view's shell instead. init must run first,
 * since both branches take their shell from the stored view, and run(IAction) just forwards to
 * run.
 */
package pt.utl.ist.paws.ui.view.action;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.ui.wizards.NewProjectWizard;

public class NewProjectAction extends Action implements IViewActionDelegate, IExecutableExtension
{
    private IViewPart _view;
    
    public NewProjectAction()
    {
        super();
    }
    
    public void run()
    {
        PawsCommonPlugin plugin = PawsCommonPlugin.getDefault();
        if (plugin.isConnected())
        {
        NewProjectWizard wizard = new NewProjectWizard();
        WizardDialog dialog = new WizardDialog(_view.getSite().getShell(), wizard);
        // The dialog is modal, so run returns only after the wizard closes.
        dialog.open();
        }
        else
        {
            MessageDialog.openError(_view.getSite().getShell(), "Error",
                    "No Valid Connection Available");
        }
    }

    public void run(IAction action)
    {
        run();
    }

    public void init(IViewPart view)
    {
        _view = view;
    }

    /**
     * The selection is ignored because the wizard is built without any selected element.
     */
    public void selectionChanged(IAction action, ISelection selection)
    {
    }

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
            throws CoreException
    {
    }
}
