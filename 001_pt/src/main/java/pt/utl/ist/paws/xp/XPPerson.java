/*
 * Derives a person's planning figures from the tasks linked to them through their work
 * assignments. Each task is placed in an iteration by walking up from the task to the first work
 * item that has one. getVelocity looks at finished iterations, while getEstimate and getCompletion
 * look at the iterations IterationTimeTools reports as current for the person's teams. Estimates
 * count only when present, and completed hours count only for tasks in State.Completed.
 */
package pt.utl.ist.paws.xp;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.ojb.odmg.OJB;
import org.joda.time.DateMidnight;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.tools.IterationTimeTools;

/**
 * Tracking figures over the tasks assigned to this person, placed by their story's iteration.
 */
public class XPPerson extends XPPerson_Base {

    public XPPerson() {
        super();
    }

    /**
     * Hours per iteration: the estimate of the completed tasks in finished iterations, averaged
     * over the finished iterations this person had tasks in.
     */
    public Integer getVelocity() {
        // Midnight at the start of today, so an iteration that ends later today is not yet counted
        // as past.
        Date today = new DateMidnight().toDate();
        Set<Iteration> past = new HashSet<Iteration>();
        int done = 0;
        for (WorkItemAtom task : getTasks()) {
            Iteration iteration = iterationOf(task);
            // A task with no iteration anywhere up its chain gives null, which instanceof rejects;
            // release-level iterations are skipped too. Unfinished tasks still add their iteration
            // to the set that is divided by.
            if (iteration instanceof XPIteration && iteration.getEnd().before(today)) {
                past.add(iteration);
                done += completed(task);
            }
        }
        // Integer division: 5 completed hours in one past iteration and 8 in another give 13 / 2 =
        // 6. With no past iterations the result is 0, not a division by zero.
        return past.isEmpty() ? 0 : done / past.size();
    }

    /**
     * Hours estimated for this person's tasks in the current iterations of their teams.
     */
    public Integer getEstimate() {
        int total = 0;
        for (WorkItemAtom task : getCurrentTasks()) {
            total += hours(task);
        }
        return total;
    }

    /**
     * Percentage of getEstimate() whose tasks are completed.
     */
    public Integer getCompletion() {
        int total = 0, done = 0;
        for (WorkItemAtom task : getCurrentTasks()) {
            total += hours(task);
            done += completed(task);
        }
        // Integer percentage rounded down: 8 completed hours out of 12 give 800 / 12 = 66. With no
        // estimated hours the result is 0.
        return total == 0 ? 0 : done * 100 / total;
    }

    /**
     * A task that appears in several of this person's assignments is counted once, because it goes
     * into a set.
     */
    private Set<WorkItemAtom> getTasks() {
        Set<WorkItemAtom> tasks = new HashSet<WorkItemAtom>();
        for (WorkAssignment part : getPartSet()) {
            tasks.add(part.getWorkItem());
        }
        return tasks;
    }

    private Set<WorkItemAtom> getCurrentTasks() {
        Set<Iteration> current = new HashSet<Iteration>();
        for (Team team : getTeamSet()) {
            // A team with no current iteration contributes null, and two teams sharing an
            // iteration add it once.
            current.add(IterationTimeTools.getCurrentIteration(team));
        }
        // Drops the null so that tasks with no iteration, whose iterationOf is null, do not match
        // it.
        current.remove(null);
        Set<WorkItemAtom> tasks = new HashSet<WorkItemAtom>();
        for (WorkItemAtom task : getTasks()) {
            if (current.contains(iterationOf(task))) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private static Iteration iterationOf(WorkItem item) {
        // Starts at the item itself and climbs parents, so the nearest work item with an iteration
        // wins; reaching the top without one gives null.
        for (WorkItem i = item; i != null; i = i.getParent()) {
            if (i.hasIteration()) {
                return i.getIteration();
            }
        }
        return null;
    }

    private static int hours(WorkItem item) {
        // A missing estimate counts as 0 hours rather than causing an unboxing failure.
        return item.getEstimate() == null ? 0 : item.getEstimate();
    }

    private static int completed(WorkItem item) {
        return item.getState() == State.Completed ? hours(item) : 0;
    }

    public XPPerson(OJB ojb) {
        super(ojb);
    }

}
