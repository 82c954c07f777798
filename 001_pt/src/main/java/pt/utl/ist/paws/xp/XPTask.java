/*
 * Task work item that records when it was completed and drops its task-type link before it is
 * deleted.
 */
package pt.utl.ist.paws.xp;

import java.util.Date;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.State;

public class XPTask extends XPTask_Base {

    public static final String TYPE_NAME = "Task";

    public XPTask() {
        super();
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    /**
     * Completing a task stamps its completion date; leaving Completed clears it.
     */
    @Override
    public void setState(State state) {
        boolean wasCompleted = getState() == State.Completed;
        super.setState(state);
        // Only crossing the Completed boundary touches the date: entering Completed stamps new
        // Date(), leaving it sets null, and setting Completed again keeps the first stamp.
        if ((state == State.Completed) != wasCompleted) {
            setCompleted(wasCompleted ? null : new Date());
        }
    }

    @Override
    protected void authorisedDelete() {
        // The type link is cleared first because the base checkDisconnected reports false while a
        // type is still set.
        removeType();
        super.authorisedDelete();
    }

    public XPTask(OJB ojb) {
        super(ojb);
    }

}
