package pt.utl.ist.paws.common.ui.editor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.editor.SharedHeaderFormEditor;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Form editor with a shared header holding the toolbar and the messages of its pages. Saving runs
 * the save of every dirty page.
 */
public abstract class PawsSharedHeaderFormEditor<T> extends SharedHeaderFormEditor {

	protected abstract T getInput();

	protected abstract void safeAddPages() throws PartInitException;

	@Override
	protected void addPages() {
		try {
			safeAddPages();
		} catch (PartInitException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		}
	}

	@Override
	protected void createHeaderContents(IManagedForm headerForm) {
		getToolkit().decorateFormHeading(headerForm.getForm().getForm());
		IToolBarManager toolbar = headerForm.getForm().getToolBarManager();
		fillToolbar(toolbar);
		toolbar.update(true);
	}

	/** Adds the editor's actions to the header toolbar. */
	protected void fillToolbar(IToolBarManager toolbarManager) {
	}

	/** Messages of the last save are cleared first; each page shows its own failures. */
	@Override
	public void doSave(IProgressMonitor monitor) {
		getHeaderForm().getMessageManager().removeAllMessages();
		for (Object page : pages) {
			if (page instanceof IFormPage && ((IFormPage) page).isDirty()) {
				((IFormPage) page).doSave(monitor);
			}
		}
		editorDirtyStateChanged();
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
