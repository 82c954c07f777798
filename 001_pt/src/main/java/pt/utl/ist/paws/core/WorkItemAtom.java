package pt.utl.ist.paws.core;

import java.util.Collection;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * A work item done by people directly, for example a task. Its parts assign it to performers,
 * each with a weight.
 */
public abstract class WorkItemAtom extends WorkItemAtom_Base {

    public static final String PART_ROLE_PROPERTY = "part";

    static {
	WorkItemAtomParts.addListener(new OneToManyRelationAdapter<WorkItemAtom, WorkAssignment>("workItem",
		PART_ROLE_PROPERTY, WorkAssignment.class));
    }

    protected WorkItemAtom() {
	super();
    }

    @Override
    void addEpisodesTo(Collection<DevelopmentEpisode> episodes) {
	episodes.addAll(getEpisodeSet());
    }

    /**
     * The performer with the greatest weight; the first one on a tie.
     */
    @Override
    public Person getAssignee() {
	WorkAssignment assignee = null;
	for (WorkAssignment part : getPartSet()) {
	    if (assignee == null || weight(part) > weight(assignee)) {
		assignee = part;
	    }
	}
	return assignee == null ? null : assignee.getPerformer();
    }

    private static int weight(WorkAssignment part) {
	return part.getWeight() == null ? 0 : part.getWeight();
    }

    @Override
    protected void authorisedDelete() {
	for (WorkAssignment part : getPartSet()) {
	    part.delete();
	}
	for (DevelopmentEpisode episode : getEpisodeSet()) {
	    episode.delete();
	}
	super.authorisedDelete();
    }

    public WorkItemAtom(OJB ojb) {
	super(ojb);
    }

}
