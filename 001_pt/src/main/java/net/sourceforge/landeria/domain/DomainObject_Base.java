/*
 * Abstract base for domain objects whose constructors call empty init hooks; checkDisconnected
 * returns true and readSlotsFromResultSet reads nothing, leaving real behaviour to subclasses.
 */
package net.sourceforge.landeria.domain;

import org.apache.ojb.odmg.OJB;

abstract public class DomainObject_Base {

    private void initInstance() {
        initInstance(true);
    }

    private void initInstance(boolean allocateOnly) {
    }

    protected DomainObject_Base() {
        super();
        initInstance(false);
    }

    protected boolean checkDisconnected() {
        return true;
    }

    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
    }

    public DomainObject_Base(OJB ojb) {
        super();
        initInstance();
    }

}
