package pt.utl.ist.paws.common.ui.editor;

import jvstm.cps.ConsistencyException;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.editor.SharedHeaderFormEditor;

/**
 * Form page whose save writes every dirty saveable section in one transaction. The consistency
 * failures of the commit reach the caller of doSave, and the subclasses turn them into messages
 * of the editor's header.
 */
public class PawsFormPage extends FormPage {

	public PawsFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	public void doSave(final IProgressMonitor monitor) {
		Transaction.withTransaction(() -> {
			for (IFormPart part : getManagedForm().getParts()) {
				if (part.isDirty() && part instanceof SaveableFormSectionPart) {
					((SaveableFormSectionPart<?>) part).doSave(monitor);
				}
			}
		});
		// Only a committed save clears the dirty state of the parts.
		super.doSave(monitor);
	}

	protected void addConsistencyErrorMessage(ConsistencyException e) {
		addConsistencyErrorMessage(e.getClass().getName(), e.getMessage() != null ? e.getMessage() : "Invalid data: " + e.getClass().getSimpleName());
	}

	/** Shows an error in the editor's header, keyed by the field it is about. */
	protected void addConsistencyErrorMessage(String key, String message) {
		((SharedHeaderFormEditor) getEditor()).getHeaderForm().getMessageManager().addMessage(key, message, null, IMessageProvider.ERROR);
	}
}
