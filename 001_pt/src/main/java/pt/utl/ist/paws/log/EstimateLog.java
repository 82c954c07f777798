/*
 * Concrete estimate log, created only through its OJB constructor.
 */
package pt.utl.ist.paws.log;

import org.apache.ojb.odmg.OJB;

public class EstimateLog extends EstimateLog_Base {

    public EstimateLog(OJB ojb) {
        super(ojb);
    }

}
