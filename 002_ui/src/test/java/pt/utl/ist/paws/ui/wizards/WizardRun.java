package pt.utl.ist.paws.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.collect;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** A wizard in a dialog that does not block, filled through the widgets of its current page. */
class WizardRun extends WizardDialog {

	/** The texts of the dialogs Finish showed. */
	private final java.util.List<String> shown = new ArrayList<String>();

	WizardRun(IWizard wizard) {
		super(new Shell(Display.getDefault()), wizard);
		setBlockOnOpen(false);
		open();
	}

	/** Starts the wizard as a New wizards entry does, on the selected elements. */
	static WizardRun started(PawsWizard wizard, Object... selected) {
		wizard.init(null, new StructuredSelection(selected));
		return new WizardRun(wizard);
	}

	static Date day(int offset) {
		return Date.from(LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	<W extends Control> W widget(Class<W> type, int index) {
		java.util.List<W> found = new ArrayList<W>();
		collect((Composite) getCurrentPage().getControl(), type, found);
		return found.get(index);
	}

	void type(int index, String text) {
		widget(Text.class, index).setText(text);
	}

	void choose(String item) {
		List list = widget(List.class, 0);
		list.select(list.indexOf(item));
		list.notifyListeners(SWT.Selection, new Event());
	}

	/** Picks the day offset days from today on the index-th calendar. */
	void pick(int index, int offset) {
		LocalDate date = LocalDate.now().plusDays(offset);
		DateTime calendar = widget(DateTime.class, index);
		calendar.setDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		calendar.notifyListeners(SWT.Selection, new Event());
	}

	void next() {
		nextPressed();
	}

	boolean canFinish() {
		return getButton(IDialogConstants.FINISH_ID).isEnabled();
	}

	/** Presses the enabled Finish button, closing each dialog it shows over the wizard; true once the wizard closed. */
	boolean finish() {
		assertTrue(canFinish());
		Shell shell = getShell();
		boolean[] done = { false };
		shell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				if (!done[0]) {
					for (Shell open : shell.getShells()) {
						collect(open, Label.class, new ArrayList<Label>()).forEach(label -> shown.add(label.getText()));
						open.close();
					}
					shell.getDisplay().timerExec(20, this);
				}
			}
		});
		finishPressed();
		done[0] = true;
		return getShell() == null;
	}

	/** Presses Finish on input the wizard refuses; the texts of the dialog it shows. */
	java.util.List<String> refused() {
		assertFalse(finish());
		return shown;
	}
}
