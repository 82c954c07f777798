/*
 * Form editor for a single team. It adapts its editor input to a Team and shows a summary page and
 * a members page. Its toolbar also gets a button that opens the new-release wizard for that team.
 */
package pt.utl.ist.paws.ui.editor.core.team;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PartInitException;

import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.editor.core.workdefinition.WorkDefinitionEditor;
import pt.utl.ist.paws.ui.wizards.NewReleaseWizard;

public class TeamEditor extends WorkDefinitionEditor<Team > {

	public static final String ID = "pt.utl.ist.paws.ui.editor.TeamEditor";

	/**
	 * Being an inner class lets run() reach the editor's input and shell; its action id is the
	 * editor's ID.
	 */
	public class NewReleaseAction extends Action {
		private static final String TITLE = "New Release";

		public NewReleaseAction() {
			super(TITLE);
			setImageDescriptor(PawsCommonUiImages.NEWRELEASE);
			setId(ID);
		}
		
		@Override
		public void run() {
			NewReleaseWizard wizard = new NewReleaseWizard(getInput());
			WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
			dialog.open();
		}
	}

	@Override
	protected Team getInput() {
		return ((Team) getEditorInput().getAdapter(Team.class));
	}
	
	@Override
	protected void fillToolbar(IToolBarManager toolbarManager) {
		// Added before the inherited toolbar items, so the new-release button comes first.
		toolbarManager.add(new NewReleaseAction());
		super.fillToolbar(toolbarManager);
	}
	
	@Override
	protected void safeAddPages() throws PartInitException {
		// Pages are added in tab order: summary first, then members.
		addPage(new TeamSummaryPage(this));
		addPage(new TeamMembersPage(this));
	}

}
