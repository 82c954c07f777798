/*
 * Gives each user-facing failure or refused operation a static helper that shows a modal JFace
 * message box on the given shell with fixed wording. Callers pick the helper matching the
 * condition they caught. Nothing is returned, and the call blocks until the user closes the box.
 * Two styles are used: openError, titled "Error" or "Invalid Operation", and openInformation,
 * titled "Invalid Operation" or "Not Available", for actions refused because of item state.
 */
package pt.utl.ist.paws.ui;

import dml.runtime.RequiredSlotException;

import jvstm.cps.ConsistencyException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class PawsMessageDialog {

    /**
     * This and the next two messages send the user to the preferences page under the same heading,
     * for a missing default user, a wrong password or a missing default project.
     */
    public static void personNotFound(Shell shell) {
        MessageDialog.openError(shell, "Error", "Default user not found. Please check the preferences page under \"Paws Management\"");
    }

    public static void wrongPassword(Shell shell) {
        MessageDialog.openError(shell, "Error", "Wrong password. Please check the preferences page under \"Paws Management\"");
    }

    public static void projectNotFound(Shell shell) {
        MessageDialog.openError(shell, "Error", "Default project not found. Please check the preferences page under \"Paws Management\"");
    }

    /**
     * Only the exception's message text is shown. A null message is appended as the word null,
     * giving "Unexpected Error: null".
     */
    public static void unexpectedError(Shell shell, ConsistencyException e) {
        MessageDialog.openError(shell, "Error", new StringBuilder("Unexpected Error: ").append(e.getMessage()).toString());
    }

    public static void personNotMemberOfProject(Shell shell) {
        MessageDialog.openError(
                shell,
                "Error",
                "The selected user is not part of the project's team and therefore cannot access it. Please check the preferences page under \"Agile Management\"");
    }

    public static void newIterationRequestedButNoReleaseSelected(Shell shell) {
        MessageDialog.openError(shell, "Error", "Please select a release to add an iteration to.");
    }

    public static void notUniqueProjectName(Shell shell) {
        MessageDialog.openError(shell, "Error", "Name must be unique.");
    }

    public static void nameNotNull(Shell shell) {
        MessageDialog.openError(shell, "Error", "Name can not be empty.");
    }

    /**
     * Date-range messages: this one covers an end before the start, the next a span reaching
     * outside its parent's duration, and the one after that a span overlapping another iteration
     * or release.
     */
    public static void negativeTimeSpanException(Shell shell) {
        MessageDialog.openError(shell, "Error", "Please ensure that the end date is after the start date.");
    }

    public static void outOfBoundsSubIterationException(Shell shell) {
        MessageDialog.openError(shell, "Error", "The duration must be bounded within the parent's duration.");
    }

    public static void overlapingTimeSpanException(Shell shell) {
        MessageDialog.openError(shell, "Error", "The time frame is overlaping another iteration/release.");
    }

    public static void invalidEmailException(Shell shell) {
        MessageDialog.openError(shell, "Error", "Invalid email format.");
    }

    public static void invalidPersonNameException(Shell shell) {
        MessageDialog.openError(shell, "Error", "Must have at least a first and last name.");
    }

    /**
     * The postpone and item-state messages use openInformation rather than openError, showing a
     * refused action rather than a failure.
     */
    public static void postponeInInvalidState(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "Can not postpone already started item.");
    }

    public static void postponeWithNoNextRelease(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "Can not postpone if there is no next release in the project.");
    }

    public static void postponeWithNoNextIteration(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "Can not postpone if there is no next iteration in the project.");
    }

    public static void planningItemInInvalidState(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "The state of the story does not allow that operation.");
    }

    public static void cannotRemoveUsedTheme(Shell shell) {
        MessageDialog
                .openInformation(shell, "Invalid Operation", "Can not remove theme if it is being used by a story.");
    }

    public static void notImplementedYet(Shell shell) {
        MessageDialog.openInformation(shell, "Not Available", "Feature not implemented yet.");
    }

    public static void cannotRemovePersonInATeam(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "Can not remove person belonging to a team.");
    }

    public static void cannotRemoveTaskPastImplementationState(Shell shell) {
        MessageDialog.openInformation(shell, "Invalid Operation", "Can not remove task past the Implementation state.");
    }

    public static void notUniqueThemeName(Shell shell) {
        MessageDialog.openError(shell, "Error", "Theme name must be unique.");
    }

    /**
     * The username checks keep the "Invalid Operation" title but use openError, so they show the
     * error icon.
     */
    public static void emptyUsernameException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "Username can not be empty.");
    }

    public static void notUniqueUsernameException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "Username must be unique.");
    }

    public static void cyclicIterationException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "There is a cycle in your iteration structure.");
    }

    public static void noOwnerException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "The item must have a owner.");
    }

    /**
     * Builds the text from the exception's two fields: a classname of Story and a slot name of
     * owner give "Story must have slot: owner".
     */
    public static void requiredSlotException(Shell shell, RequiredSlotException e) {
        MessageDialog.openError(shell, "Invalid Operation", new StringBuilder(String.valueOf(e.getMethodClassname())).append(" must have slot: ")
                .append(e.getSlotname()).toString());
    }

    public static void negativeEstimateException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "The estimate must not be negative.");
    }

    /**
     * Counterpart of cyclicIterationException for work item hierarchies. This class only reports
     * the cycle and does no cycle check itself.
     */
    public static void cyclicWorkItemException(Shell shell) {
        MessageDialog.openError(shell, "Invalid Operation", "There is a cycle in your work item structure.");
    }
}
