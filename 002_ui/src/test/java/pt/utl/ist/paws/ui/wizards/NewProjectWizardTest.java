package pt.utl.ist.paws.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.core.Project;

/** The New Project wizard run in a dialog, on a fresh store, as the New Project action opens it. */
class NewProjectWizardTest {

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

	@BeforeAll
	static void store() {
		if (System.getProperty("paws.db.url") == null) {
			System.setProperty("paws.db.url", "jdbc:h2:mem:newproject;DB_CLOSE_DELAY=-1");
		}
	}

	@Test
	void finishCreatesTheProjectAndADuplicateNameKeepsTheWizardOpen() {
		Display display = Display.getDefault();
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			PawsCommonPlugin.getDefault().getConnector();
			Shell shell = new Shell(display);
			// Closes the first error dialog that opens and keeps its texts.
			List<String> shown = new ArrayList<String>();
			display.asyncExec(new Runnable() {
				public void run() {
					for (Shell open : display.getShells()) {
						if ("Error".equals(open.getText())) {
							texts(open, shown);
							open.close();
							return;
						}
					}
					display.asyncExec(this);
				}
			});

			Dialog first = new Dialog(shell, "Apollo");
			first.finish();
			assertEquals(Window.OK, first.getReturnCode());
			assertEquals(1, projectsNamed("Apollo"));

			Dialog second = new Dialog(shell, "Apollo");
			second.finish();
			assertTrue(shown.contains("Name must be unique."));
			assertFalse(second.getShell() == null || second.getShell().isDisposed());
			assertEquals(1, projectsNamed("Apollo"));
			shell.dispose();
		});
	}

	private static long projectsNamed(String name) {
		return RootDomainObject.getInstance().getProjectSet().stream().filter(p -> name.equals(((Project) p).getName())).count();
	}

	private static void texts(Control control, List<String> texts) {
		if (control instanceof Label) {
			texts.add(((Label) control).getText());
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				texts(child, texts);
			}
		}
	}
}
