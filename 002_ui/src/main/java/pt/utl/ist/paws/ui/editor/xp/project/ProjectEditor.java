/*
 * Adapts the editor input to an XPProject and builds the project's form editor from it. The editor
 * always has a Summary page and adds a Team page only when the project's owner is the current
 * user. Its toolbar starts with two actions that open wizards for a new story and a new team on
 * the same project, followed by the inherited toolbar items.
 */
package pt.utl.ist.paws.ui.editor.xp.project;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.ui.editor.core.workdefinition.WorkDefinitionEditor;
import pt.utl.ist.paws.ui.wizards.NewStoryWizard;
import pt.utl.ist.paws.ui.wizards.NewTeamWizard;
import pt.utl.ist.paws.xp.XPProject;

public class ProjectEditor extends WorkDefinitionEditor<XPProject> implements IEditorPart {

    /**
     * Toolbar action that opens the story wizard for the project shown in this editor.
     */
    public class NewStoryAction extends Action {

	private static final String TITLE = "New Story";

	public NewStoryAction() {
	    super(TITLE);
	    setImageDescriptor(PawsCommonUiImages.NEWSTORY);
	    setId(ID);
	}

	public void run() {
	    // The wizard gets the same XPProject that getInput adapts from the editor input, so the
	    // new story belongs to the project being edited.
	    NewStoryWizard wizard = new NewStoryWizard(getInput());
	    WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
	    dialog.open();
	}

    }

    /**
     * Toolbar action that opens the team wizard and then moves the editor to the team page.
     */
    public class NewTeamAction extends Action {

	private static final String TITLE = "New Team";

	public NewTeamAction() {
	    super(TITLE);
	    setImageDescriptor(PawsCommonUiImages.NEWTEAM);
	    setId(ID);
	}

	public void run() {
	    NewTeamWizard wizard = new NewTeamWizard(getInput());
	    WizardDialog dialog = new WizardDialog(getSite().getShell(), wizard);
	    // The dialog blocks until it closes, so the page switch below happens afterwards.
	    dialog.open();
	    // Runs whichever button closed the wizard, because the dialog's result is not checked.
	    setActivePage(TeamPage.PAGE_ID);
	}

    }

    public static final String ID = "pt.utl.ist.paws.ui.editor.ProjectEditor";

    protected XPProject getInput() {
	return (XPProject) getEditorInput().getAdapter(XPProject.class);
    }

    /**
     * The two wizard actions come before whatever the superclass adds to the toolbar.
     */
    protected void fillToolbar(IToolBarManager toolbarManager) {
	toolbarManager.add(new NewStoryAction());
	toolbarManager.add(new NewTeamAction());

	super.fillToolbar(toolbarManager);
    }

    protected void safeAddPages() throws PartInitException {
	addPage(new SummaryPage(this));

	// The owner is compared with the domain manager's current user through equals; any other user
	// sees only the summary page.
	if (getInput().getOwner().equals(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser())) {
	    addPage(new TeamPage(this));
	}
    }

}
