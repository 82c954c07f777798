/*
 * Abstract root of the log entries; both constructors only delegate to Log_Base.
 */
package pt.utl.ist.paws.log;

import org.apache.ojb.odmg.OJB;

public abstract class Log extends Log_Base {

    protected Log() {
        super();
    }

    public Log(OJB ojb) {
        super(ojb);
    }

}
