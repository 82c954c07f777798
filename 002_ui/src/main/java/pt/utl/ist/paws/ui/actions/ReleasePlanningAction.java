/*
 * Opens the release editor on its planning page for the current release of the current user's
 * team. On run, it reads the domain manager's projects, takes the first one and finds a team there
 * that lists the current user as a member. IterationTimeTools supplies that team's current
 * release, which is opened in the window's first workbench page. A missing project, team or
 * release is reported as a shown status, INFO for the first and ERROR for the other two, and the
 * run stops there.
 */
package pt.utl.ist.paws.ui.actions;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.ActionDelegate;
import org.eclipse.ui.statushandlers.StatusManager;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.tools.IterationTimeTools;
import pt.utl.ist.paws.ui.editor.xp.release.ReleaseEditor;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;

public class ReleasePlanningAction extends ActionDelegate implements IWorkbenchWindowActionDelegate {

	/**
	 * Kept from init; run needs it to reach getPages()[0], so a run before init would fail on a
	 * null window.
	 */
	private IWorkbenchWindow _window;

    public void init(IWorkbenchWindow window) {
        _window = window;
    }

    public void run(IAction action) {
    	final PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();
    	final IObservableSet projects = domainManager.getProjects();
        // An empty project set has no first element to take, so it is reported and the method
        // returns before iterator().next().
        if (projects.isEmpty()) {
            final Status status = new Status(IStatus.INFO, "pt.utl.ist.paws.ui", "You don't have any project.");
            StatusManager.getManager().handle(status, StatusManager.SHOW);
            return;
        }
        // The cast requires the first project in the set to be an XPProject; any other type throws
        // ClassCastException.
        final XPProject project = (XPProject) projects.iterator().next();
        final Person user = domainManager.getCurrentUser();
        Team team = null;
        // Every team is checked without stopping, so when the user is in several teams the last
        // match wins.
        for (final Team t : project.getTeamSet()) {
        	if (t.getMemberSet().contains(user)) {
        		team = t;
        	}
        }
        if (team != null) {
        	final XPRelease release = IterationTimeTools.getCurrentRelease(team);
        	if (release != null) {
        		// openEditor's result is cast to ReleaseEditor so that setActivePage can switch to
        		// the "planning" page.
        		final ReleaseEditor editor = (ReleaseEditor) PawsCommonUiPlugin.openEditor(_window.getPages()[0], release);
        		editor.setActivePage("planning");
        	} else {
        		final Status status = new Status(IStatus.ERROR, "pt.utl.ist.paws.ui", "There are no active releases in your team in the currently selected project.");
                StatusManager.getManager().handle(status, StatusManager.SHOW);
        	}
        } else {
            final Status status = new Status(IStatus.ERROR, "pt.utl.ist.paws.ui", "You are not part of any team of the active project.");
            StatusManager.getManager().handle(status, StatusManager.SHOW);
        }
    }

}
