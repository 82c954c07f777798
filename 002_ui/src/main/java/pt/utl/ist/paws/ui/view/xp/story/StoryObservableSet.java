/*
 * Keeps a writable observable set in step with the work items under a chosen root: a project's own
 * work items, or the work items of an iteration and of every iteration nested below it.
 * changeRootSelection first calls unhookRoot to empty the set and detach from the old root, then
 * fills the set and registers listeners. Those listeners keep the set current as work items or
 * child iterations change. The two listener instances are fields, so the same objects that were
 * added can later be passed to removeSetChangeListener.
 */
package pt.utl.ist.paws.ui.view.xp.story;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.WritableSet;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;
import pt.utl.ist.paws.xp.XPProject;

@SuppressWarnings("unchecked")
public class StoryObservableSet extends WritableSet implements IObservableSet {

	private DomainObject _root = null;
	
	/**
	 * Shared by the project or by every hooked iteration; it adds or removes the changed work item
	 * directly in this set.
	 */
	private final SetChangeListener _workItemListener = new SetChangeListener(){
		public void elementChange(SetChangeEvent evt) {
			if (evt.getType() == SetChangeEvent.ADDITION)
				add(evt.getChange());
			if (evt.getType() == SetChangeEvent.REMOVAL)
				remove(evt.getChange());
		}};
	
	/**
	 * Only attached to an iteration root; a new child iteration has its whole subtree loaded and
	 * hooked, and a removed one is unhooked recursively.
	 */
	private final SetChangeListener _childChangeListener = new SetChangeListener(){
		public void elementChange(SetChangeEvent evt) {
			if (evt.getType() == SetChangeEvent.ADDITION)
				includeIterationChildren((Iteration) evt.getChange());
			if (evt.getType() == SetChangeEvent.REMOVAL)
				unhookIteration((Iteration) evt.getChange());
		}};
	
	public void unhookRoot(){
		// Clearing comes before the null check, so the set is emptied even when no root was ever
		// selected.
		clear();
		if (_root == null)
			return;
		if (_root instanceof XPProject)
			_root.removeSetChangeListener("workItem", _workItemListener);
		if (_root instanceof Iteration){
			_root.removeSetChangeListener("child", _childChangeListener);
			unhookIteration((Iteration)_root);
		}		
	}
	/**
	 * Walks composites depth first, mirroring includeIterationChildren so each iteration hooked
	 * there is unhooked here.
	 */
	private void unhookIteration(Iteration iteration){
		iteration.removeSetChangeListener("workItem", _workItemListener);
		if (iteration instanceof IterationComposite){
			for (Iteration ite : ((IterationComposite)iteration).getChildSet())
				unhookIteration(ite);
		}
	}

	public void changeRootSelection(DomainObject root){
		unhookRoot();
		if (root instanceof XPProject){
			XPProject project = (XPProject) root;
			addAll(project.getWorkItemSet());
			project.addSetChangeListener("workItem", _workItemListener);
		}
		if (root instanceof Iteration){
			Iteration iteration = (Iteration) root;
			includeIterationChildren(iteration);
			iteration.addSetChangeListener("child", _childChangeListener);
		}
		// Stored last so the next unhookRoot knows which listeners to detach; a root of neither
		// type is kept but leaves the set empty.
		_root = root;
	}
	
	/**
	 * Adds this iteration's items, listens for its changes, then recurses into children of
	 * composites.
	 */
	private void includeIterationChildren(Iteration iteration){
		addAll(iteration.getWorkItemSet());
		iteration.addSetChangeListener("workItem", _workItemListener);
		if (iteration instanceof IterationComposite){
			for (Iteration ite : ((IterationComposite)iteration).getChildSet())
				includeIterationChildren(ite);
		}		
	}
	
}
