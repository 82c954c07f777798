/*
 * Opens NewProjectWizard in a non-blocking dialog twice with the same name. The first Finish
 * closes with OK and stores one project; the second is refused through an error dialog and leaves
 * the wizard open with the count unchanged.
 */
package pt.utl.ist.paws.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.ui.UiTestSupport;

/** The New Project wizard run in a dialog, on a fresh store, as the New Project action opens it. */
class NewProjectWizardTest {

	/**
	 * Non-blocking, so the constructor returns with the page built; the name goes into the page's
	 * second child, read as a Text.
	 */
	private static class Dialog extends WizardDialog {
		Dialog(Shell shell, String name) {
			super(shell, new NewProjectWizard());
			setBlockOnOpen(false);
			open();
			((Text) ((Composite) getCurrentPage().getControl()).getChildren()[1]).setText(name);
		}

		void finish() {
			assertTrue(getButton(IDialogConstants.FINISH_ID).isEnabled());
			finishPressed();
		}
	}

	@Test
	void finishCreatesTheProjectAndADuplicateNameKeepsTheWizardOpen() {
		UiTestSupport.inUi(() -> {
			Shell shell = new Shell(Display.getDefault());
			// Texts of the dialogs titled "Error" end up in this list, which the duplicate check
			// reads.
			List<String> shown = UiTestSupport.closeDialogs("Error");

			Dialog first = new Dialog(shell, "Apollo");
			first.finish();
			assertEquals(Window.OK, first.getReturnCode());
			assertEquals(1, projectsNamed("Apollo"));

			Dialog second = new Dialog(shell, "Apollo");
			second.finish();
			assertTrue(shown.contains("Name must be unique."));
			// A live shell means the refused Finish did not close the wizard.
			assertFalse(second.getShell() == null || second.getShell().isDisposed());
			assertEquals(1, projectsNamed("Apollo"));
			shell.dispose();
		});
	}

	/**
	 * Counts across every project in the root object, so projects with other names do not affect
	 * the result.
	 */
	private static long projectsNamed(String name) {
		return RootDomainObject.getInstance().getProjectSet().stream().filter(p -> name.equals(p.getName())).count();
	}
}
