package pt.utl.ist.paws.core;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;
import org.joda.time.LocalDate;

import dml.runtime.Relation;
import dml.runtime.RelationListener;

import pt.utl.ist.paws.core.exception.consistency.CyclicIterationStructureException;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.core.exception.consistency.OverlapingTimeSpanException;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

/**
 * A span of days work items are planned into. A top-level iteration (a release) belongs to a
 * team; the others belong to their parent and share its team. Dates compare by day, both ends
 * included.
 */
public abstract class Iteration extends Iteration_Base {

    public static final String WORKITEM_ROLE_PROPERTY = "workItem";

    static {
	IterationWorkItems.addListener(new OneToManyRelationAdapter<Iteration, WorkItem>("iteration",
		WORKITEM_ROLE_PROPERTY, WorkItem.class));
	// Placing a proposed item in an iteration plans it; taking a planned one out of every
	// iteration proposes it again.
	IterationWorkItems.addListener(new RelationListener<Iteration, WorkItem>() {
	    public void afterAdd(Relation<Iteration, WorkItem> relation, Iteration iteration, WorkItem item) {
		if (item.getState() == State.Proposed) {
		    item.setState(State.Planned);
		}
	    }

	    public void afterRemove(Relation<Iteration, WorkItem> relation, Iteration iteration, WorkItem item) {
		if (!item.hasIteration() && item.getState() == State.Planned) {
		    item.setState(State.Proposed);
		}
	    }
	});
    }

    protected Iteration() {
	super();
    }

    @Override
    public Team getTeam() {
	return hasParent() ? getParent().getTeam() : super.getTeam();
    }

    public Project getProject() {
	return getTeam() == null ? null : getTeam().getProject();
    }

    /**
     * The iterations this one is placed among: its parent's children, or its team's releases.
     */
    public Set<Iteration> getSiblingSet() {
	if (hasParent()) {
	    return getParent().getChildSet();
	}
	return getTeam() == null ? Collections.<Iteration> emptySet() : getTeam().getIterationSet();
    }

    /**
     * Whether the day of date lies within this iteration; false while a date is unset.
     */
    public boolean includes(Date date) {
	return getStart() != null && getEnd() != null && !day(date).isBefore(day(getStart()))
		&& !day(date).isAfter(day(getEnd()));
    }

    /**
     * Whether other lies within this iteration; true while any of the dates is unset.
     */
    boolean covers(Iteration other) {
	return other.getStart() == null || other.getEnd() == null || getStart() == null || getEnd() == null
		|| (includes(other.getStart()) && includes(other.getEnd()));
    }

    private boolean overlaps(Iteration other) {
	return getStart() != null && getEnd() != null && other.getStart() != null && other.getEnd() != null
		&& !day(getStart()).isAfter(day(other.getEnd())) && !day(other.getStart()).isAfter(day(getEnd()));
    }

    private static LocalDate day(Date date) {
	return new LocalDate(date);
    }

    /**
     * The work items are only taken out of the iteration, which a started one does not permit.
     */
    @Override
    protected void authorisedDelete() {
	for (WorkItem item : getWorkItemSet()) {
	    if (item.getState() != State.Proposed && item.getState() != State.Planned) {
		throw new DeleteException();
	    }
	    item.removeIteration();
	}
	removeTeam();
	removeParent();
	super.authorisedDelete();
    }

    @ConsistencyPredicate(NegativeTimeSpanException.class)
    public final boolean endIsNotBeforeStart() {
	return getStart() == null || getEnd() == null || !day(getStart()).isAfter(day(getEnd()));
    }

    /**
     * Within the parent; a release does not start before its project.
     */
    @ConsistencyPredicate(OutOfBoundsSubIterationException.class)
    public final boolean isWithinBounds() {
	if (hasParent()) {
	    return getParent().covers(this);
	}
	Project project = getProject();
	return project == null || project.getStart() == null || getStart() == null
		|| !day(getStart()).isBefore(day(project.getStart()));
    }

    @ConsistencyPredicate(OverlapingTimeSpanException.class)
    public final boolean overlapsNoSibling() {
	for (Iteration other : getSiblingSet()) {
	    if (other != this && overlaps(other)) {
		return false;
	    }
	}
	return true;
    }

    @ConsistencyPredicate(NotUniqueNameException.class)
    public final boolean nameIsUniqueAmongSiblings() {
	for (Iteration other : getSiblingSet()) {
	    if (other != this && other.getName() != null && other.getName().equals(getName())) {
		return false;
	    }
	}
	return true;
    }

    @ConsistencyPredicate(CyclicIterationStructureException.class)
    public final boolean hasNoCycle() {
	Set<Iteration> ancestors = new HashSet<Iteration>();
	for (Iteration iteration = getParent(); iteration != null; iteration = iteration.getParent()) {
	    if (iteration == this || !ancestors.add(iteration)) {
		return false;
	    }
	}
	return true;
    }

    public Iteration(OJB ojb) {
	super(ojb);
    }

}
