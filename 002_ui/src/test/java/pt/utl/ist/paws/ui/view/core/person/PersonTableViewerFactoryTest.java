package pt.utl.ist.paws.ui.view.core.person;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;

import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The person tables: a read-only one takes part in no drag and drop. */
class PersonTableViewerFactoryTest {

	@Test
	void aReadOnlyTableHasNoDragAndDropAndAnEditableOneHas() {
		inUi(() -> {
			Shell shell = new Shell(Display.getDefault());
			try {
				PersonTableViewerFactory factory = new PersonTableViewerFactory(null, shell, null);
				Table readOnly = factory.makeTableViewer(new WritableSet(), true).getTable();
				Table editable = factory.makeTableViewer(new WritableSet(), false).getTable();
				assertNull(readOnly.getData(DND.DRAG_SOURCE_KEY));
				assertNull(readOnly.getData(DND.DROP_TARGET_KEY));
				assertNotNull(editable.getData(DND.DRAG_SOURCE_KEY));
				assertNotNull(editable.getData(DND.DROP_TARGET_KEY));
			} finally {
				shell.dispose();
			}
		});
	}
}
