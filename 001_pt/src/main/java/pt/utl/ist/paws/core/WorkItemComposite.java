/*
 * A work item whose episodes and deletion reach down through its children. addEpisodesTo collects
 * episodes from every child in turn, recursing through nested composites, and authorisedDelete
 * deletes each child before the item itself. The static block registers an adapter, built with the
 * names "parent" and "child", on the children relation.
 */
package pt.utl.ist.paws.core;

import java.util.Collection;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * A work item made of other work items, for example a story made of tasks.
 */
public abstract class WorkItemComposite extends WorkItemComposite_Base implements PawsComposite {

    public static final String CHILD_ROLE_PROPERTY = "child";

    static {
	WorkItemCompositeChildren.addListener(new OneToManyRelationAdapter<WorkItemComposite, WorkItem>("parent",
		CHILD_ROLE_PROPERTY, WorkItem.class));
    }

    protected WorkItemComposite() {
	super();
    }

    @Override
    void addEpisodesTo(Collection<DevelopmentEpisode> episodes) {
	for (WorkItem child : getChildSet()) {
	    child.addEpisodesTo(episodes);
	}
    }

    @Override
    protected void authorisedDelete() {
	for (WorkItem child : getChildSet()) {
	    child.authorisedDelete();
	}
	super.authorisedDelete();
    }

    public WorkItemComposite(OJB ojb) {
	super(ojb);
    }

}
