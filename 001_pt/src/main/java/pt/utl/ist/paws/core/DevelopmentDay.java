package pt.utl.ist.paws.core;

import org.apache.ojb.odmg.OJB;

/**
 * A day a person worked on the project.
 */
public class DevelopmentDay extends DevelopmentDay_Base {

    public DevelopmentDay() {
	super();
    }

    @Override
    protected void authorisedDelete() {
	removeExecutor();
	super.authorisedDelete();
    }

    public DevelopmentDay(OJB ojb) {
	super(ojb);
    }

}
