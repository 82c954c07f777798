/*
 * Progress states for work, which aheadOrEqual orders.
 */
package pt.utl.ist.paws.core;

public enum State {

    Proposed,

    Planned,
    
    Assigned,
    
    Implementation,
    
    Completed,
    
    Past,

    Current,
    
    Future;

    public boolean aheadOrEqual(final State state) {
        if (this.equals(state)) {
            return true;
        }
        // Unequal cases chain forward. For example, Completed.aheadOrEqual(Planned) checks
        // Implementation, then Completed, and returns true, while Past reaches default and returns
        // false.
        switch (state) {
        case Proposed:
            //proposed is always behind
            return !this.equals(Proposed);
        case Planned:
            return aheadOrEqual(Implementation);
        case Assigned:
            return aheadOrEqual(Implementation);
        case Implementation:
            return aheadOrEqual(Completed);
        default:
            return false;
        }
    }

}
