/*
 * Base for the application's new-item wizards: unless overridden, finishing reports failure, and
 * workbench initialisation ignores its arguments.
 */
package pt.utl.ist.paws.ui.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class PawsWizard extends Wizard implements INewWizard
{

	@Override
	public boolean performFinish()
	{
		return false;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
	}

}
