package pt.utl.ist.paws.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.xp.XPPerson;

/** What the UI tests share: the display realm, the logged-in user, transactions and message dialogs. */
public final class UiTestSupport {

	private UiTestSupport() {
	}

	/** Runs body on the display's realm once the connector has logged in, as the plug-in's start does. */
	public static void inUi(Runnable body) {
		PawsCommonPlugin.getDefault().getConnector();
		Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), body);
	}

	public static XPPerson user() {
		return (XPPerson) PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
	}

	public static <T> T tx(Supplier<T> body) {
		OutputTransactionCommand<T> command = new OutputTransactionCommand<T>() {
			@Override
			public T compute() {
				return body.get();
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	/** Closes each dialog titled title that opens from now on, keeping the texts of its labels. */
	public static List<String> closeDialogs(String title) {
		Display display = Display.getDefault();
		List<String> shown = new ArrayList<String>();
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell open : display.getShells()) {
					if (title.equals(open.getText())) {
						texts(open, shown);
						open.close();
					}
				}
				display.timerExec(20, this);
			}
		});
		return shown;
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
