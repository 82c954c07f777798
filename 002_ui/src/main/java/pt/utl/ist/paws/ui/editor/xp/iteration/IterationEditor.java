/*
 * Multi-page form editor for an XP iteration. It adapts its editor input to XPIteration and adds
 * Summary, Planning and Tracking pages in that order. It also puts a New Story button ahead of the
 * inherited toolbar items. The button opens NewStoryWizard on the iteration in a dialog over the
 * editor's shell.
 */
package pt.utl.ist.paws.ui.editor.xp.iteration;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.editor.core.iteration.CoreIterationEditor;
import pt.utl.ist.paws.ui.wizards.NewStoryWizard;
import pt.utl.ist.paws.xp.XPIteration;

public class IterationEditor extends CoreIterationEditor implements IEditorPart {

	public static final String ID = "pt.utl.ist.paws.ui.editor.IterationEditor";

	public class NewStoryAction extends Action {

		private static final String TITLE = "New Story";

		public NewStoryAction() {
			super(TITLE);
			this.setImageDescriptor(PawsCommonUiImages.NEWSTORY);
			// The action reuses the editor's ID as its own id.
			this.setId(ID);
		}

		public void run() {
			// Being an inner class, this call reaches the editor's getInput, so the wizard
			// receives the adapted iteration.
			final NewStoryWizard wizard = new NewStoryWizard(getInput());
			final WizardDialog dialog = new WizardDialog(IterationEditor.this.getSite().getShell(), wizard);
			dialog.open();
		}
	}

	@Override
	protected Iteration getInput() {
		// Eclipse's getAdapter returns null when the input can't adapt to XPIteration, and the
		// cast passes that null on.
		return (XPIteration) getEditorInput().getAdapter(XPIteration.class);
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------

	@Override
	protected void fillToolbar(final IToolBarManager manager) {
		// Added before the base class fills its items, so New Story comes first on the toolbar.
		manager.add(new NewStoryAction());
		super.fillToolbar(manager);
	}

	@Override
	protected void safeAddPages() throws PartInitException {
		// Pages appear as tabs in the order they are added here.
		addPage(new SummaryPage(this));
		addPage(new PlanningPage(this));
		addPage(new TrackingPage(this));
	}
}
