package pt.utl.ist.paws.common.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPStory;

/**
 * A node of the connector's project tree, named after the work definition it shows.
 */
public class WorkDefinitionBean extends DomainBean {

	protected final WorkDefinition _object;

	public WorkDefinitionBean(WorkDefinition object) {
		_object = object;
	}

	public String getName() {
		return _object.getName();
	}

	@Override
	public String toString() {
		return getName();
	}

	/** The stories among the node's work items. */
	public Collection<StoryBean> getStories() {
		List<StoryBean> stories = new ArrayList<StoryBean>();
		for (WorkItem item : getWorkItems()) {
			if (item instanceof XPStory) {
				stories.add(new StoryBean((XPStory) item));
			}
		}
		return stories;
	}

	protected Collection<WorkItem> getWorkItems() {
		return Collections.emptySet();
	}

	@Override
	public void dispose() {
		// Nothing to do...
	}
}
