/*
 * Builds a snapshot of a work item dated midnight of the previous day by the system clock. It
 * copies the estimate and state, and for XPTask items also the completion date.
 */
package pt.utl.ist.paws.core;

import org.apache.ojb.odmg.OJB;
import org.joda.time.DateMidnight;

import pt.utl.ist.paws.xp.XPTask;

public class Snapshot extends Snapshot_Base {

	public Snapshot(final WorkItem item) {
		super();
		setWorkItem(item);
		setDay(new DateMidnight(System.currentTimeMillis()).minusDays(1).toDate());
		setEstimate(item.getEstimate());
		setState(item.getState());
		if (item instanceof XPTask) {
	       setCompleted(((XPTask) item).getCompleted());			
		}
	}

    public Snapshot(OJB ojb) {
	super(ojb);
    }

}
