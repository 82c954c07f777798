/*
 * Gives a tree node the stories planned directly in one iteration, not in the iterations below it.
 */
package pt.utl.ist.paws.common.beans;

import java.util.Collection;

import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.xp.XPIteration;

public class XPIterationBean extends WorkDefinitionBean {

	public XPIterationBean(XPIteration iteration) {
		super(iteration);
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		// The cast holds because _object is the XPIteration passed to the constructor.
		return ((XPIteration) _object).getWorkItemSet();
	}
}
