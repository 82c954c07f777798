/*
 * Multi-page form editor for a release. It adds the summary, planning and tracking pages in that
 * order. Two toolbar actions open wizards that create a story or an iteration for the edited
 * release, and they are placed before the superclass's toolbar items.
 */
package pt.utl.ist.paws.ui.editor.xp.release;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.editor.core.iteration.CoreIterationEditor;
import pt.utl.ist.paws.ui.wizards.NewIterationWizard;
import pt.utl.ist.paws.ui.wizards.NewStoryWizard;
import pt.utl.ist.paws.xp.XPRelease;

public class ReleaseEditor extends CoreIterationEditor implements
		IEditorPart {

	public static final String ID = "pt.utl.ist.paws.ui.editor.ReleaseEditor";

	public class NewStoryAction extends Action {
		private static final String TITLE = "New Story";

		public NewStoryAction() {
			super(TITLE);
			setImageDescriptor(PawsCommonUiImages.NEWSTORY);
			// Both actions use the editor's ID as their action id, so the two share one id.
			setId(ID);
		}

		@Override
		public void run() {
			NewStoryWizard wizard = new NewStoryWizard(getInput());
			WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
			dialog.open();
		}
	}

	public class NewIterationAction extends Action {
		private static final String TITLE = "New Iteration";

		public NewIterationAction() {
			super(TITLE);
			setImageDescriptor(PawsCommonUiImages.NEWITERATION);
			setId(ID);
		}

		@Override
		public void run() {
			NewIterationWizard wizard = new NewIterationWizard(
					(XPRelease) getInput());
			WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * Adapts the editor input to XPRelease. NewIterationAction relies on this when it casts
	 * getInput back to XPRelease.
	 */
	@Override
	protected Iteration getInput() {
		return (XPRelease) getEditorInput().getAdapter(XPRelease.class);
	}

	@Override
	protected void fillToolbar(IToolBarManager toolbarManager) {
		// These two actions are added before calling super, so they come ahead of the inherited
		// items.
		toolbarManager.add(new NewStoryAction());
		toolbarManager.add(new NewIterationAction());
		super.fillToolbar(toolbarManager);
	}

	protected void safeAddPages() throws PartInitException {
		addPage(new SummaryPage(this));
		addPage(new PlanningPage(this));
		addPage(new TrackingPage(this));
	}
}
