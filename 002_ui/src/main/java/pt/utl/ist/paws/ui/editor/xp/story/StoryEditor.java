/*
 * Form editor for an XP story, registered under ID. It shows a summary page and a tracking page.
 * Its toolbar has an action that opens a new task editor under the story, which is obtained by
 * adapting the editor input to XPStory.
 */
package pt.utl.ist.paws.ui.editor.xp.story;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.editor.core.workitem.WorkItemEditor;
import pt.utl.ist.paws.xp.XPStory;

public class StoryEditor extends WorkItemEditor implements IEditorPart {

    public static final String ID = "pt.utl.ist.paws.ui.editor.StoryEditor";

    /* ACTIONS */
    public class NewTaskAction extends Action {

        private static final String TITLE = "New Task";

        public NewTaskAction() {
            super(TITLE);

            setImageDescriptor(PawsCommonUiImages.NEWTASK);

            // The action takes the editor's ID as its own id.
            setId(StoryEditor.ID);
        }

        /**
         * Opens a task editor for the current repository on this editor's workbench page, passing
         * the edited story as the last argument.
         */
        public void run() {
            PawsCommonUiPlugin.newTaskEditor(PawsCommonPlugin.getDefault().getCurrentRepository(), getSite().getPage(),
                    null, (XPStory) getInput());
        }
    }

    @Override
    protected WorkItem getInput() {
        return (XPStory) getEditorInput().getAdapter(XPStory.class);
    }

    @Override
    protected void fillToolbar(IToolBarManager toolbarManager) {

        // The New Task action is added before the inherited toolbar entries, so it appears ahead
        // of them.
        toolbarManager.add(new NewTaskAction());
        super.fillToolbar(toolbarManager);
    }

    protected void safeAddPages() throws PartInitException {
        // Pages appear in the order they are added: summary first, then tracking.
        addPage(new SummaryPage(this));
        addPage(new TrackingPage(this));
    }
}
