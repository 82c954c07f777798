/*
 * Concrete replanning log, created only through its OJB constructor.
 */
package pt.utl.ist.paws.log;

import org.apache.ojb.odmg.OJB;

public class ReplanningLog extends ReplanningLog_Base {

    public ReplanningLog(OJB ojb) {
        super(ojb);
    }

}
