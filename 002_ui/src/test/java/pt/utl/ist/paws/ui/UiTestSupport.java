package pt.utl.ist.paws.ui;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.common.ui.editor.DomainEditorInput;
import pt.utl.ist.paws.common.ui.editor.PawsSharedHeaderFormEditor;
import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.xp.Risk;
import pt.utl.ist.paws.xp.Value;
import pt.utl.ist.paws.xp.XPPerson;

/** What the UI tests share: the display realm, the logged-in user, transactions and message dialogs. */
public final class UiTestSupport {

	static {
		// Outside OSGi the plug-in finds none of its icons: the level and task columns get the blank one.
		ImageDescriptor blank = ImageDescriptor.createFromFile(UiTestSupport.class, "/icons/blank.png");
		Stream.of(Priority.values(), Value.values(), Risk.values(), new Boolean[] { true, false }).flatMap(Stream::of)
				.forEach(value -> ImageTools._descriptors.put(value, blank));
	}

	private UiTestSupport() {
	}

	/** The editor part a page lives in, with its header form; the page's site serves only the shell. */
	public static class Host extends PawsSharedHeaderFormEditor<Object> {
		static {
			// What the OSGi runtime tells the forms' layouts.
			System.setProperty("osgi.os", Platform.OS_LINUX);
		}

		public final Shell _shell = new Shell(Display.getDefault());

		@Override
		protected Object getInput() {
			return null;
		}

		@Override
		protected void safeAddPages() {
		}

		/** Called by the constructor: outside a workbench there is no preference store to share. */
		@Override
		protected IPreferenceStore getAPIPreferenceStore() {
			return new PreferenceStore();
		}

		public <P extends FormPage> P show(P page, DomainObject input) {
			page.init((IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorSite.class },
					(proxy, method, args) -> method.getName().equals("getShell") ? _shell : null), new DomainEditorInput(input));
			try {
				page.createPartControl(createPageContainer(_shell));
			} finally {
				// the header shows messages only once it has a height; a page that fails halfway keeps the parts it built
				getHeaderForm().getForm().setText(String.valueOf(input));
				_shell.setSize(800, 600);
				while (_shell.getDisplay().readAndDispatch()) {
				}
				_shell.layout(true, true);
				getHeaderForm().getForm().reflow(true);
			}
			return page;
		}

		/** The header's messages, as "key: text". */
		public List<String> messages() {
			List<String> shown = new ArrayList<String>();
			for (IMessage message : getHeaderForm().getForm().getForm().getChildrenMessages()) {
				shown.add(message.getKey() + ": " + message.getMessage());
			}
			return shown;
		}
	}

	/** The index-th widget of that type in the page's part-th section. */
	public static <W extends Control> W widget(FormPage page, int part, Class<W> type, int index) {
		List<W> found = new ArrayList<W>();
		collect(((SectionPart) page.getManagedForm().getParts()[part]).getSection(), type, found);
		return found.get(index);
	}

	/** Adds control and every control below it that is of that type to found; returns found. */
	public static <W extends Control> List<W> collect(Control control, Class<W> type, List<W> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, type, found);
			}
		}
		return found;
	}

	public static void select(CCombo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** Drags the element from one table onto the other as SWT runs a move: the drop, then the drag's end with the drop's outcome. */
	public static void move(Table from, Table to, Object element) {
		for (TableItem item : from.getItems()) {
			if (item.getData() == element) {
				from.setSelection(item);
			}
		}
		Event drop = dndEvent(element, DND.DROP_MOVE);
		((Widget) to.getData(DND.DROP_TARGET_KEY)).notifyListeners(DND.Drop, drop);
		((Widget) from.getData(DND.DRAG_SOURCE_KEY)).notifyListeners(DND.DragEnd, dndEvent(null, drop.detail));
	}

	private static Event dndEvent(Object data, int detail) {
		try {
			Constructor<?> dnd = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
			dnd.setAccessible(true);
			Event event = (Event) dnd.newInstance();
			event.data = data;
			event.detail = detail;
			event.doit = true;
			return event;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs body on the display's realm once the connector has logged in, as the plug-in's start does. */
	public static void inUi(Runnable body) {
		PawsCommonPlugin.getDefault().getConnector();
		try {
			Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), body);
		} finally {
			_bodies++;
		}
	}

	/** The bodies inUi ran: the dialog closers of a body stop with it. */
	private static int _bodies;

	public static XPPerson user() {
		return (XPPerson) PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
	}

	private static int _people;

	/** A new person, named "First Last" and with a unique username. */
	public static XPPerson person(String first, String last) {
		return tx(() -> {
			XPPerson person = new XPPerson();
			person.setUsername(first.toLowerCase() + ++_people);
			person.setPassword(SecurityTools.encryptPassword("secret"));
			person.setName(first + " " + last);
			person.setEmail(first.toLowerCase() + "@paws.test");
			return person;
		});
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

	/** Closes each dialog titled title that opens from now on until the body of inUi ends, keeping the texts of its labels. */
	public static List<String> closeDialogs(String title) {
		Display display = Display.getDefault();
		List<String> shown = new ArrayList<String>();
		int body = _bodies;
		display.asyncExec(new Runnable() {
			public void run() {
				if (body != _bodies) {
					return;
				}
				for (Shell open : display.getShells()) {
					if (title.equals(open.getText())) {
						collect(open, Label.class, new ArrayList<Label>()).forEach(label -> shown.add(label.getText()));
						open.close();
					}
				}
				display.timerExec(20, this);
			}
		});
		return shown;
	}
}
