/*
 * A story seen as a bean, giving its tasks as a set that follows the "child" slot.
 */
package pt.utl.ist.paws.common.beans;

import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

public class StoryBean extends WorkDefinitionBean {

	public StoryBean(XPStory story) {
		super(story);
	}

	/** The story's tasks, following additions and removals. */
	public IObservableSet getTasks() {
		// A new set is built on each call, and it holds the task objects themselves, not beans.
		return new DmlObservableSet<XPStory, XPTask>((XPStory) _object, "child");
	}
}
