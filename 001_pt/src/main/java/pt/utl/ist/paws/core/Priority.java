/*
 * Five priority levels, each with display text that toString returns and fromDescription maps back
 * to the constant, with Medium as the fallback.
 */
package pt.utl.ist.paws.core;

public enum Priority {
    VeryLow,
    Low,
    Medium,
    High,
    VeryHigh;
    
    public String getDescription( ) {
	switch ( this ) {
	    case VeryLow:
		    return "Very Low";
	    case Low:	
		    return "Low";
	    case Medium:
		    return "Medium";
	    case High:
		    return "High";
	    case VeryHigh:
		    return "Very High";
	}
	// Not reached for any constant, since the switch covers all five.
	return "";
    }	
    
    /**
     * Matching is exact and case-sensitive. For example, "very high" or any unlisted text gives
     * Medium, and a null description throws NullPointerException.
     */
    public static Priority fromDescription(String description) {
	if ( description.equals("Very Low") ) return Priority.VeryLow;
	if ( description.equals("Low" ) ) return Priority.Low;
	if ( description.equals("Medium" ) ) return Priority.Medium;
	if ( description.equals("High" ) ) return Priority.High;
	if ( description.equals("Very High" ) ) return Priority.VeryHigh;
	return Priority.getDefault();
    }	
    
    public static Priority getDefault() {
	return Priority.Medium;
    }	
    
    @Override
    public String toString() { 
	return getDescription();
    }
}
