package pt.utl.ist.paws.core;

import org.apache.ojb.odmg.OJB;

/**
 * A stretch of time a person spent on a work item atom.
 */
public class DevelopmentEpisode extends DevelopmentEpisode_Base {

    public DevelopmentEpisode() {
	super();
    }

    /**
     * Minutes from start to end, or null while either is unset.
     */
    public Integer getDuration() {
	if (getStart() == null || getEnd() == null) {
	    return null;
	}
	return (int) ((getEnd().getTime() - getStart().getTime()) / 60000);
    }

    @Override
    protected void authorisedDelete() {
	removeExecutor();
	removeWorkItem();
	super.authorisedDelete();
    }

    public DevelopmentEpisode(OJB ojb) {
	super(ojb);
    }

}
