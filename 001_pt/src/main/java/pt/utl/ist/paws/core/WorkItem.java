package pt.utl.ist.paws.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jvstm.cps.ConsistencyPredicate;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.CyclicWorkItemStructureException;
import pt.utl.ist.paws.core.exception.consistency.IncorrectPlannedState;
import pt.utl.ist.paws.core.exception.consistency.NegativeEstimateValueException;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.log.EstimateLog;
import pt.utl.ist.paws.log.ReplanningLog;

/**
 * A piece of work of a project. New items are Proposed with the default priority; being placed in
 * an iteration makes them Planned.
 */
public abstract class WorkItem extends WorkItem_Base {

    public static final String STATE_PROPERTY = "state";

    protected WorkItem() {
	super();
	setState(State.Proposed);
	setPriority(Priority.getDefault());
	setRootDomainObject(RootDomainObject.getInstance());
    }

    @Override
    public void setState(State state) {
	State old = getState();
	super.setState(state);
	firePropertyChange(STATE_PROPERTY, old, state);
    }

    /**
     * Work already in implementation or completed can not be deleted.
     */
    @Override
    public void delete(Person user) {
	if (getState().aheadOrEqual(State.Implementation)) {
	    throw new DeleteException();
	}
	super.delete(user);
    }

    @Override
    protected void authorisedDelete() {
	for (Snapshot snapshot : getSnapshotSet()) {
	    snapshot.removeWorkItem();
	    snapshot.delete();
	}
	for (EstimateLog log : getEstimateLogSet()) {
	    log.removePerson();
	    log.removeWorkItem();
	    log.delete();
	}
	for (ReplanningLog log : getReplanningLogSet()) {
	    log.removePerson();
	    log.removeWorkItem();
	    log.delete();
	}
	removeIteration();
	removeProject();
	removeParent();
	removeRootDomainObject();
	super.authorisedDelete();
    }

    /**
     * Adds the development episodes spent on this item.
     */
    abstract void addEpisodesTo(Collection<DevelopmentEpisode> episodes);

    /**
     * Hours of work done: every development episode counts in full, so two people pairing for an
     * hour give two.
     */
    public Integer getWork() {
	List<DevelopmentEpisode> episodes = new ArrayList<DevelopmentEpisode>();
	addEpisodesTo(episodes);
	long minutes = 0;
	for (DevelopmentEpisode episode : episodes) {
	    if (episode.getDuration() != null) {
		minutes += episode.getDuration();
	    }
	}
	return (int) Math.round(minutes / 60.0);
    }

    /**
     * Hours of real time spent: time covered by several episodes at once counts once.
     */
    public Integer getRealTime() {
	List<DevelopmentEpisode> episodes = new ArrayList<DevelopmentEpisode>();
	addEpisodesTo(episodes);
	episodes.removeIf(episode -> episode.getDuration() == null);
	Collections.sort(episodes, Comparator.comparing(DevelopmentEpisode::getStart));
	long millis = 0, covered = Long.MIN_VALUE;
	for (DevelopmentEpisode episode : episodes) {
	    long start = Math.max(episode.getStart().getTime(), covered), end = episode.getEnd().getTime();
	    if (end > start) {
		millis += end - start;
		covered = end;
	    }
	}
	return (int) Math.round(millis / 3600000.0);
    }

    /**
     * The person doing the item, or null.
     */
    public Person getAssignee() {
	return null;
    }

    @ConsistencyPredicate(NegativeEstimateValueException.class)
    public final boolean estimateIsNotNegative() {
	return getEstimate() == null || getEstimate() >= 0;
    }

    @ConsistencyPredicate(CyclicWorkItemStructureException.class)
    public final boolean hasNoCycle() {
	Set<WorkItem> ancestors = new HashSet<WorkItem>();
	for (WorkItem item = getParent(); item != null; item = item.getParent()) {
	    if (item == this || !ancestors.add(item)) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Outside any iteration, an item of its own (not part of another) must still be Proposed: a
     * started one can not be taken out of its release or iteration.
     */
    @ConsistencyPredicate(IncorrectPlannedState.class)
    public final boolean plannedStateIsCorrect() {
	return hasIteration() || hasParent() || getState() == State.Proposed;
    }

    public WorkItem(OJB ojb) {
	super(ojb);
    }

}
