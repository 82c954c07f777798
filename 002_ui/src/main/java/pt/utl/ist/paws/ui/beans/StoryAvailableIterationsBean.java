/*
 * UI bean with no state or listeners, so dispose does nothing.
 */
package pt.utl.ist.paws.ui.beans;

public class StoryAvailableIterationsBean extends DomainBean {

	@Override
	public void dispose() {

	}
}
