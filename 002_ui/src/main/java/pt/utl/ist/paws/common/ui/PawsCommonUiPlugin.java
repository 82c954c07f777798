package pt.utl.ist.paws.common.ui;

import java.util.Map;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.mylyn.tasks.core.TaskRepository;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.statushandlers.StatusManager;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.editor.DomainEditorInput;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

/**
 * Static helpers that open the editors of domain objects and create tasks.
 */
public final class PawsCommonUiPlugin {

	/** Editor ids by exact class; objects of other classes have no editor. */
	private static final Map<Class<?>, String> EDITORS = Map.of(
			XPProject.class, "pt.utl.ist.paws.ui.editor.ProjectEditor",
			Team.class, "pt.utl.ist.paws.ui.editor.TeamEditor",
			XPRelease.class, "pt.utl.ist.paws.ui.editor.ReleaseEditor",
			XPIteration.class, "pt.utl.ist.paws.ui.editor.IterationEditor",
			XPStory.class, "pt.utl.ist.paws.ui.editor.StoryEditor",
			XPPerson.class, "pt.utl.ist.paws.ui.editor.PersonEditor");

	private PawsCommonUiPlugin() {
	}

	/**
	 * Opens (or brings up) the editor of the object in the page and returns it; null when the
	 * object's class has no editor or the editor fails to open.
	 */
	public static IEditorPart openEditor(IWorkbenchPage page, DomainObject object) {
		String id = EDITORS.get(object.getClass());
		if (id == null) {
			return null;
		}
		try {
			return page.openEditor(new DomainEditorInput(object), id);
		} catch (PartInitException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
			return null;
		}
	}

	/**
	 * Asks the new task's name and creates the task under the story, owned by the current user.
	 * Tasks have no editor here, so the repository and the third argument are not used.
	 */
	public static void newTaskEditor(TaskRepository repository, IWorkbenchPage page, Object unused, final XPStory story) {
		InputDialog dialog = new InputDialog(page.getWorkbenchWindow().getShell(), "New Task", "Name of the new task:", "",
				name -> name.isEmpty() ? "Name can not be empty" : null);
		if (dialog.open() != Window.OK) {
			return;
		}
		final String name = dialog.getValue();
		final Person owner = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
		Transaction.withTransaction(() -> {
			XPTask task = new XPTask();
			task.setName(name);
			task.setOwner(owner);
			task.setParent(story);
		});
	}
}
