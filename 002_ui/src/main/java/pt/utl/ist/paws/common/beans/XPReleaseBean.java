/*
 * Shows a release in the project tree. Its stories come from the work items of the release and of
 * every iteration below it. Its iterations are offered as a live set of iteration nodes.
 */
package pt.utl.ist.paws.common.beans;

import java.util.Collection;

import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPRelease;

public class XPReleaseBean extends WorkDefinitionBean {

	public XPReleaseBean(XPRelease release) {
		super(release);
	}

	/** The release's iterations as XPIterationBeans, following additions and removals. */
	public IObservableSet getIterations() {
		// Each call builds a new DmlObservableSet, which registers a listener on the release's
		// "child" role. Every child must be an XPIteration, or mapping it throws
		// ClassCastException.
		return new BeanSet<Iteration, XPIterationBean>(new DmlObservableSet<XPRelease, Iteration>((XPRelease) _object, "child"),
				iteration -> new XPIterationBean((XPIteration) iteration));
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		// This is a snapshot taken at call time, so getStories reflects the release as it is when
		// asked.
		return ComposedWorkItemSet.collect((XPRelease) _object);
	}
}
