package pt.utl.ist.paws.ui;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.tools.PawsSettings;

/**
 * Once the workbench window is up, tells the user when the login the settings name failed: an
 * unknown user or a wrong password.
 */
public class LoginStartup implements IStartup {

	public void earlyStartup() {
		if (PawsCommonPlugin.getDefault().isConnected()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().asyncExec(() -> {
			Shell shell = workbench.getWorkbenchWindows()[0].getShell();
			if (PawsDomainManager.findPerson(PawsSettings.get("paws.login.username")) == null) {
				PawsMessageDialog.personNotFound(shell);
			} else {
				PawsMessageDialog.wrongPassword(shell);
			}
		});
	}
}
