/*
 * Holds the stored fields of a work item and links it to estimate logs, replanning logs,
 * snapshots, an iteration, a root domain object, a project and a composite parent. Each plain
 * field lives in a VBox and each to-many link lives in a RelationList, and initInstance creates
 * all of them, so every constructor must run it before any accessor is used. Setters for to-one
 * links go through static Relation objects, whose roles reach this object's box and write the
 * matching key field through setFk. readSlotsFromResultSet fills the plain fields and key fields
 * from a result set, and checkDisconnected reports whether every link is empty.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.RelationBaseSet;
import dml.runtime.Role;
import dml.runtime.RoleMany;
import dml.runtime.RoleOneFenix;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.persistenceTier.SQL2JavaConverters;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.log.EstimateLog;
import pt.utl.ist.paws.log.ReplanningLog;

public abstract class WorkItem_Base extends  WorkDefinition
{
    /**
     * To-many role for the estimate-log link. getSet gives the runtime the private estimateLog
     * list, and the cast is needed because that field is declared on this base class.
     * getInverseRole pairs this role with EstimateLog.role$$workItem as the opposite end.
     */
    public static RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog> role$$estimateLog = new RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog>()
    {
        public RelationBaseSet<pt.utl.ist.paws.log.EstimateLog> getSet(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).estimateLog;
        }

        public Role<pt.utl.ist.paws.log.EstimateLog, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return EstimateLog.role$$workItem;
        }
    }
    ;
    /**
     * To-one role named "iteration". getBox exposes the private iteration box, and setFk is how a
     * change of iteration reaches keyIteration. That means the key is written by the relation
     * machinery, not by callers of setIteration.
     */
    public static RoleOneFenix<pt.utl.ist.paws.core.WorkItem,Iteration> role$$iteration = new RoleOneFenix<pt.utl.ist.paws.core.WorkItem,Iteration>("iteration")
    {
        public VBox<Iteration> getBox(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).iteration;
        }

        public void setFk(pt.utl.ist.paws.core.WorkItem o, Integer fk)
        {
            o.setKeyIteration(fk);
        }

        public Role<Iteration, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return Iteration.role$$workItem;
        }
    }
    ;
    /**
     * Has no initializer in this class. setIteration and removeIteration dereference it, so it
     * must be assigned before either is called, or they throw NullPointerException.
     */
    public static Relation<pt.utl.ist.paws.core.WorkItem,Iteration> IterationWorkItems;


    /**
     * Same pattern as role$$iteration, for the root domain object; setFk keeps keyRootDomainObject
     * in step with the box.
     */
    public static RoleOneFenix<pt.utl.ist.paws.core.WorkItem,net.sourceforge.landeria.domain.RootDomainObject> role$$rootDomainObject = new RoleOneFenix<pt.utl.ist.paws.core.WorkItem,net.sourceforge.landeria.domain.RootDomainObject>("rootDomainObject")
    {
        public VBox<net.sourceforge.landeria.domain.RootDomainObject> getBox(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).rootDomainObject;
        }

        public void setFk(pt.utl.ist.paws.core.WorkItem o, Integer fk)
        {
            o.setKeyRootDomainObject(fk);
        }

        public Role<net.sourceforge.landeria.domain.RootDomainObject, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return RootDomainObject.role$$workItem;
        }
    }
    ;
    /**
     * Left unassigned here, like IterationWorkItems; setRootDomainObject and
     * removeRootDomainObject need it set before use.
     */
    public static Relation<pt.utl.ist.paws.core.WorkItem,net.sourceforge.landeria.domain.RootDomainObject> WorkItemRootDomainObject;


    /**
     * To-many role for replanning logs, paired with ReplanningLog.role$$workItem. The static block
     * builds ReplanningLogWorkItem from it, and addReplanningLog and removeReplanningLog use that
     * relation.
     */
    public static RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.ReplanningLog> role$$replanningLog = new RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.ReplanningLog>()
    {
        public RelationBaseSet<pt.utl.ist.paws.log.ReplanningLog> getSet(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).replanningLog;
        }

        public Role<pt.utl.ist.paws.log.ReplanningLog, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return ReplanningLog.role$$workItem;
        }
    }
    ;
    /**
     * To-many role for snapshots, paired with Snapshot.role$$workItem. WorkItemSnapshots is built
     * from it in the static block.
     */
    public static RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Snapshot> role$$snapshot = new RoleMany<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Snapshot>()
    {
        public RelationBaseSet<pt.utl.ist.paws.core.Snapshot> getSet(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).snapshot;
        }

        public Role<pt.utl.ist.paws.core.Snapshot, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return Snapshot.role$$workItem;
        }
    }
    ;
    /**
     * To-one role for the owning project; setFk writes keyProject whenever the relation changes
     * this end.
     */
    public static RoleOneFenix<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Project> role$$project = new RoleOneFenix<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Project>("project")
    {
        public VBox<pt.utl.ist.paws.core.Project> getBox(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).project;
        }

        public void setFk(pt.utl.ist.paws.core.WorkItem o, Integer fk)
        {
            o.setKeyProject(fk);
        }

        public Role<pt.utl.ist.paws.core.Project, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return Project.role$$workItem;
        }
    }
    ;
    /**
     * Unassigned here; setProject and removeProject dereference it, so it must be set before they
     * are called.
     */
    public static Relation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Project> ProjectWorkItems;


    /**
     * To-one role for the composite parent. Its inverse is WorkItemComposite.role$$child, so
     * linking a parent places this item among that composite's children, and setFk writes
     * keyParent.
     */
    public static RoleOneFenix<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.WorkItemComposite> role$$parent = new RoleOneFenix<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.WorkItemComposite>("parent")
    {
        public VBox<pt.utl.ist.paws.core.WorkItemComposite> getBox(pt.utl.ist.paws.core.WorkItem o)
        {
            return ((pt.utl.ist.paws.core.WorkItem_Base)o).parent;
        }

        public void setFk(pt.utl.ist.paws.core.WorkItem o, Integer fk)
        {
            o.setKeyParent(fk);
        }

        public Role<pt.utl.ist.paws.core.WorkItemComposite, pt.utl.ist.paws.core.WorkItem> getInverseRole()
        {
            return WorkItemComposite.role$$child;
        }
    }
    ;
    /**
     * Unassigned here; setParent and removeParent dereference it.
     */
    public static Relation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.WorkItemComposite> WorkItemCompositeChildren;


    /**
     * Built inline from WorkItem.role$$estimateLog, which is already set because static
     * initializers run in textual order and that field is declared above. This relation must exist
     * before the static block asks it for its inverse.
     */
    public static DirectRelation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog> EstimateLogWorkItem = new DirectRelation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog>(WorkItem.role$$estimateLog);
      
        
    /**
     * Assigned in the static block below rather than inline, and WorkItemSnapshots likewise.
     */
    public static DirectRelation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.ReplanningLog> ReplanningLogWorkItem;
    public static DirectRelation<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Snapshot> WorkItemSnapshots;

    /**
     * Runs after every field initializer above. Each DirectRelation is created before
     * getInverseRelation is called on it, and the inverse is stored on the log or snapshot class
     * so both sides share one relation pair. Reversing the two lines of a pair would call
     * getInverseRelation on null.
     */
    static
    {
        EstimateLog.EstimateLogWorkItem = EstimateLogWorkItem.getInverseRelation();
        ReplanningLogWorkItem = new DirectRelation(WorkItem.role$$replanningLog);
        ReplanningLog.ReplanningLogWorkItem = ReplanningLogWorkItem.getInverseRelation();
        WorkItemSnapshots = new DirectRelation(WorkItem.role$$snapshot);
        Snapshot.WorkItemSnapshots = WorkItemSnapshots.getInverseRelation();
    }

    /**
     * Used only by the OJB constructor, which therefore passes true for allocateOnly; the
     * protected no-argument constructor passes false instead.
     */
    private void initInstance()
    {
        initInstance(true);
    }
        
    /**
     * Creates a fresh box or list for every field. Plain value and key fields get false as the
     * second makeNew argument, while the four to-one link boxes get true. The three RelationLists
     * receive their DirectRelation and field name, so those static relations must already exist
     * when any instance is built.
     */
    private void initInstance(boolean allocateOnly)
    {
        this.priority = VBox.makeNew(allocateOnly, false);
        this.state = VBox.makeNew(allocateOnly, false);
        this.estimate = VBox.makeNew(allocateOnly, false);
        this.keyIteration = VBox.makeNew(allocateOnly, false);
        this.keyRootDomainObject = VBox.makeNew(allocateOnly, false);
        this.keyProject = VBox.makeNew(allocateOnly, false);
        this.keyParent = VBox.makeNew(allocateOnly, false);
        this.estimateLog = new RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog>((pt.utl.ist.paws.core.WorkItem)this, EstimateLogWorkItem, "estimateLog", allocateOnly);
        this.iteration = VBox.makeNew(allocateOnly, true);
        this.rootDomainObject = VBox.makeNew(allocateOnly, true);
        this.replanningLog = new RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.ReplanningLog>((pt.utl.ist.paws.core.WorkItem)this, ReplanningLogWorkItem, "replanningLog", allocateOnly);
        this.snapshot = new RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Snapshot>((pt.utl.ist.paws.core.WorkItem)this, WorkItemSnapshots, "snapshot", allocateOnly);
        this.project = VBox.makeNew(allocateOnly, true);
        this.parent = VBox.makeNew(allocateOnly, true);
    }

    /**
     * Path for creating a new work item in code; it initializes every field with allocateOnly
     * false.
     */
    protected WorkItem_Base()
    {
        initInstance(false);
    }


    /**
     * Required by checkRequiredSlots, as is state below.
     */
    private VBox<Priority> priority;
    private VBox<State> state;
    /**
     * Not checked by checkRequiredSlots, so it may stay null; it is an Integer, not an int.
     */
    private VBox<Integer> estimate;
    /**
     * These four key fields mirror the iteration, root domain object, project and parent links. A
     * role's setFk or readSlotsFromResultSet fills them.
     */
    private VBox<Integer> keyIteration;
    private VBox<Integer> keyRootDomainObject;
    private VBox<Integer> keyProject;
    private VBox<Integer> keyParent;


    private RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.EstimateLog> estimateLog;

    private VBox<Iteration> iteration;
    private VBox<RootDomainObject> rootDomainObject;
    private RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.log.ReplanningLog> replanningLog;
    private RelationList<pt.utl.ist.paws.core.WorkItem,pt.utl.ist.paws.core.Snapshot> snapshot;
    private VBox<Project> project;
    private VBox<pt.utl.ist.paws.core.WorkItemComposite> parent;


    /**
     * getPriority and get$priority read the same box in the same way; only the two setters differ.
     */
    public Priority getPriority()
    {
        return this.priority.get(this, "priority");
    }

    public Priority get$priority()
    {
        return this.priority.get(this, "priority");
    }

    /**
     * Writes through put, whereas set$priority writes through setFromOJB, so the two setters take
     * different paths into the box.
     */
    public void setPriority(Priority priority)
    {
        this.priority.put(this, "priority", priority);
    }

    public void set$priority(Priority priority)
    {
        this.priority.setFromOJB(this, "priority", priority);
    }
    public State getState()
    {
        return this.state.get(this, "state");
    }

    public State get$state()
    {
        return this.state.get(this, "state");
    }

    public void setState(State state)
    {
        this.state.put(this, "state", state);
    }

    public void set$state(State state)
    {
        this.state.setFromOJB(this, "state", state);
    }
    public Integer getEstimate()
    {
        return this.estimate.get(this, "estimate");
    }

    public Integer get$estimate()
    {
        return this.estimate.get(this, "estimate");
    }

    public void setEstimate(Integer estimate)
    {
        this.estimate.put(this, "estimate", estimate);
    }

    public void set$estimate(Integer estimate)
    {
        this.estimate.setFromOJB(this, "estimate", estimate);
    }
    public Integer getKeyIteration()
    {
        return this.keyIteration.get(this, "keyIteration");
    }

    public Integer get$keyIteration()
    {
        return this.keyIteration.get(this, "keyIteration");
    }

    /**
     * Writing a key directly changes only this field, not the iteration box. setIteration is the
     * route that reaches keyIteration through the role's setFk.
     */
    public void setKeyIteration(Integer keyIteration)
    {
        this.keyIteration.put(this, "keyIteration", keyIteration);
    }

    public void set$keyIteration(Integer keyIteration)
    {
        this.keyIteration.setFromOJB(this, "keyIteration", keyIteration);
    }
    public Integer getKeyRootDomainObject()
    {
        return this.keyRootDomainObject.get(this, "keyRootDomainObject");
    }

    public Integer get$keyRootDomainObject()
    {
        return this.keyRootDomainObject.get(this, "keyRootDomainObject");
    }

    public void setKeyRootDomainObject(Integer keyRootDomainObject)
    {
        this.keyRootDomainObject.put(this, "keyRootDomainObject", keyRootDomainObject);
    }

    public void set$keyRootDomainObject(Integer keyRootDomainObject)
    {
        this.keyRootDomainObject.setFromOJB(this, "keyRootDomainObject", keyRootDomainObject);
    }
    public Integer getKeyProject()
    {
        return this.keyProject.get(this, "keyProject");
    }

    public Integer get$keyProject()
    {
        return this.keyProject.get(this, "keyProject");
    }

    public void setKeyProject(Integer keyProject)
    {
        this.keyProject.put(this, "keyProject", keyProject);
    }

    public void set$keyProject(Integer keyProject)
    {
        this.keyProject.setFromOJB(this, "keyProject", keyProject);
    }
    public Integer getKeyParent()
    {
        return this.keyParent.get(this, "keyParent");
    }

    public Integer get$keyParent()
    {
        return this.keyParent.get(this, "keyParent");
    }

    public void setKeyParent(Integer keyParent)
    {
        this.keyParent.put(this, "keyParent", keyParent);
    }

    public void set$keyParent(Integer keyParent)
    {
        this.keyParent.setFromOJB(this, "keyParent", keyParent);
    }


    /**
     * The count, the emptiness and membership tests and the iterator all read the estimateLog list
     * held in the field.
     */
    public int getEstimateLogCount()
    {
       return this.estimateLog.size();
    }

    public boolean hasAnyEstimateLog()
    {
       return !this.estimateLog.isEmpty();
    }

    public boolean hasEstimateLog(pt.utl.ist.paws.log.EstimateLog estimateLog)
    {
       return this.estimateLog.contains(estimateLog);
    }

    /**
     * Returns the field itself, typed as a Set; getEstimateLog returns the same object typed as a
     * List.
     */
    public java.util.Set<pt.utl.ist.paws.log.EstimateLog> getEstimateLogSet()
    {
       return this.estimateLog;
    }

    /**
     * Goes through the static DirectRelation instead of the list, so one relation object handles
     * both ends of the link, matching removeEstimateLog.
     */
    public void addEstimateLog(pt.utl.ist.paws.log.EstimateLog estimateLog)
    {
       WorkItem.EstimateLogWorkItem.add((pt.utl.ist.paws.core.WorkItem)this, estimateLog);
    }

    public void removeEstimateLog(pt.utl.ist.paws.log.EstimateLog estimateLog)
    {
       WorkItem.EstimateLogWorkItem.remove((pt.utl.ist.paws.core.WorkItem)this, estimateLog);
    }


    public java.util.List<pt.utl.ist.paws.log.EstimateLog> getEstimateLog()
    {
       return this.estimateLog;
    }

    public OJBFunctionalSetWrapper get$estimateLog()
    {
       return null;
    }

    /**
     * Passes a wrapper from the persistence side to the list's setFromOJB under the field name
     * "estimateLog".
     */
    public void set$estimateLog(OJBFunctionalSetWrapper estimateLog)
    {
        this.estimateLog.setFromOJB(this, "estimateLog", estimateLog);
    }



    public java.util.Iterator<pt.utl.ist.paws.log.EstimateLog> getEstimateLogIterator()
    {
       return this.estimateLog.iterator();
    }

    public Iteration getIteration()
    {
        return this.iteration.get(this, "iteration");
    }

    /**
     * Adds the pair to IterationWorkItems. Passing null is how removeIteration clears the link.
     */
    public void setIteration(Iteration iteration)
    {
        WorkItem.IterationWorkItems.add((pt.utl.ist.paws.core.WorkItem)this, iteration);
    }
        
    /**
     * True exactly when getIteration returns non-null; checkDisconnected relies on this test.
     */
    public boolean hasIteration()
    {
        if(getIteration() != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Clearing goes through the same relation call as setting, so keyIteration is handled the same
     * way in both cases.
     */
    public void removeIteration()
    {
        setIteration(null);
    }


    public Iteration get$iteration()
    {
        return this.iteration.get(this, "iteration");
    }

    public void set$iteration(Iteration iteration)
    {
        this.iteration.setFromOJB(this, "iteration", iteration);
    }
    public net.sourceforge.landeria.domain.RootDomainObject getRootDomainObject()
    {
        return this.rootDomainObject.get(this, "rootDomainObject");
    }

    /**
     * Like setIteration, this routes through WorkItemRootDomainObject so that both ends and
     * keyRootDomainObject change together.
     */
    public void setRootDomainObject(net.sourceforge.landeria.domain.RootDomainObject rootDomainObject)
    {
        WorkItem.WorkItemRootDomainObject.add((pt.utl.ist.paws.core.WorkItem)this, rootDomainObject);
    }
        
    public boolean hasRootDomainObject()
    {
        if(getRootDomainObject() != null)
        {
            return true;
        }
        return false;
    }

    public void removeRootDomainObject()
    {
        setRootDomainObject(null);
    }


    public net.sourceforge.landeria.domain.RootDomainObject get$rootDomainObject()
    {
        return this.rootDomainObject.get(this, "rootDomainObject");
    }

    public void set$rootDomainObject(net.sourceforge.landeria.domain.RootDomainObject rootDomainObject)
    {
        this.rootDomainObject.setFromOJB(this, "rootDomainObject", rootDomainObject);
    }

    /**
     * Same pattern as the estimate-log accessors, over the replanningLog list.
     */
    public int getReplanningLogCount()
    {
       return this.replanningLog.size();
    }

    public boolean hasAnyReplanningLog()
    {
       return !this.replanningLog.isEmpty();
    }

    public boolean hasReplanningLog(pt.utl.ist.paws.log.ReplanningLog replanningLog)
    {
       return this.replanningLog.contains(replanningLog);
    }

    public java.util.Set<pt.utl.ist.paws.log.ReplanningLog> getReplanningLogSet()
    {
       return this.replanningLog;
    }

    /**
     * Routed through ReplanningLogWorkItem, whose inverse the static block stored on
     * ReplanningLog.
     */
    public void addReplanningLog(pt.utl.ist.paws.log.ReplanningLog replanningLog)
    {
       WorkItem.ReplanningLogWorkItem.add((pt.utl.ist.paws.core.WorkItem)this, replanningLog);
    }

    public void removeReplanningLog(pt.utl.ist.paws.log.ReplanningLog replanningLog)
    {
       WorkItem.ReplanningLogWorkItem.remove((pt.utl.ist.paws.core.WorkItem)this, replanningLog);
    }


    public java.util.List<pt.utl.ist.paws.log.ReplanningLog> getReplanningLog()
    {
       return this.replanningLog;
    }

    public OJBFunctionalSetWrapper get$replanningLog()
    {
       return null;
    }

    /**
     * Loads the list from a persistence-side wrapper under the field name "replanningLog".
     */
    public void set$replanningLog(OJBFunctionalSetWrapper replanningLog)
    {
        this.replanningLog.setFromOJB(this, "replanningLog", replanningLog);
    }



    public java.util.Iterator<pt.utl.ist.paws.log.ReplanningLog> getReplanningLogIterator()
    {
       return this.replanningLog.iterator();
    }

    public int getSnapshotCount()
    {
       return this.snapshot.size();
    }

    public boolean hasAnySnapshot()
    {
       return !this.snapshot.isEmpty();
    }

    public boolean hasSnapshot(pt.utl.ist.paws.core.Snapshot snapshot)
    {
       return this.snapshot.contains(snapshot);
    }

    public java.util.Set<pt.utl.ist.paws.core.Snapshot> getSnapshotSet()
    {
       return this.snapshot;
    }

    /**
     * Same relation routing as addEstimateLog, through WorkItemSnapshots.
     */
    public void addSnapshot(pt.utl.ist.paws.core.Snapshot snapshot)
    {
       WorkItem.WorkItemSnapshots.add((pt.utl.ist.paws.core.WorkItem)this, snapshot);
    }

    public void removeSnapshot(pt.utl.ist.paws.core.Snapshot snapshot)
    {
       WorkItem.WorkItemSnapshots.remove((pt.utl.ist.paws.core.WorkItem)this, snapshot);
    }


    public java.util.List<pt.utl.ist.paws.core.Snapshot> getSnapshot()
    {
       return this.snapshot;
    }

    public OJBFunctionalSetWrapper get$snapshot()
    {
       return null;
    }

    public void set$snapshot(OJBFunctionalSetWrapper snapshot)
    {
        this.snapshot.setFromOJB(this, "snapshot", snapshot);
    }



    public java.util.Iterator<pt.utl.ist.paws.core.Snapshot> getSnapshotIterator()
    {
       return this.snapshot.iterator();
    }

    public Project getProject()
    {
        return this.project.get(this, "project");
    }

    /**
     * Routes through ProjectWorkItems like setIteration does; removeProject passes null to detach.
     */
    public void setProject(Project project)
    {
        WorkItem.ProjectWorkItems.add((pt.utl.ist.paws.core.WorkItem)this, project);
    }
        
    public boolean hasProject()
    {
        if(getProject() != null)
        {
            return true;
        }
        return false;
    }

    public void removeProject()
    {
        setProject(null);
    }


    public Project get$project()
    {
        return this.project.get(this, "project");
    }

    public void set$project(Project project)
    {
        this.project.setFromOJB(this, "project", project);
    }
    public pt.utl.ist.paws.core.WorkItemComposite getParent()
    {
        return this.parent.get(this, "parent");
    }

    /**
     * Joins this item to a composite's children through WorkItemCompositeChildren; passing null,
     * as removeParent does, detaches it.
     */
    public void setParent(pt.utl.ist.paws.core.WorkItemComposite parent)
    {
        WorkItem.WorkItemCompositeChildren.add((pt.utl.ist.paws.core.WorkItem)this, parent);
    }
        
    public boolean hasParent()
    {
        if(getParent() != null)
        {
            return true;
        }
        return false;
    }

    public void removeParent()
    {
        setParent(null);
    }


    public pt.utl.ist.paws.core.WorkItemComposite get$parent()
    {
        return this.parent.get(this, "parent");
    }

    public void set$parent(pt.utl.ist.paws.core.WorkItemComposite parent)
    {
        this.parent.setFromOJB(this, "parent", parent);
    }



    /**
     * Checks that priority and state are set. The method returns true on every path that returns
     * normally, so a missing value can only be rejected inside checkRequired. Estimate and the
     * links are not checked here.
     */
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots()
    {
        dml.runtime.ConsistencyChecks.checkRequired(this, "priority", this.getPriority());
        dml.runtime.ConsistencyChecks.checkRequired(this, "state", this.getState());
        return true;
    }
        
    /**
     * Returns true only if the inherited check passes and every link is empty. For example, an
     * item with no logs, snapshots, iteration or root domain object but still in a project stops
     * at hasProject and returns false.
     */
    @Override
    protected boolean checkDisconnected()
    {
        if (!super.checkDisconnected()) return false;        
        if (hasAnyEstimateLog())
        {
            return false;
        }
        if (hasIteration())
        {
            return false;
        }
        if (hasRootDomainObject())
        {
            return false;
        }
        if (hasAnyReplanningLog())
        {
            return false;
        }
        if (hasAnySnapshot())
        {
            return false;
        }
        if (hasProject())
        {
            return false;
        }
        if (hasParent())
        {
            return false;
        }

        return true;
    }


    /**
     * Inherited columns are read first through super. Priority and state come from LONGVARCHAR
     * columns and are converted by SQL2JavaConverters, while estimate and the four keys come from
     * INTEGER columns. Only the keys are loaded, not the link boxes or lists they point to, and
     * each value is loaded with txNumber.
     */
    @Override
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException
    {
        super.readSlotsFromResultSet(rs, txNumber);
        this.priority.persistentLoad( SQL2JavaConverters.Priority2SqlStringConversion.sqlToJava(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs, "PRIORITY")) , txNumber);
        this.state.persistentLoad( SQL2JavaConverters.State2SqlStringConversion.sqlToJava(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs, "STATE")) , txNumber);
        this.estimate.persistentLoad( net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs, "ESTIMATE") , txNumber);
        this.keyIteration.persistentLoad( net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs, "KEY_ITERATION") , txNumber);
        this.keyRootDomainObject.persistentLoad( net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs, "KEY_ROOT_DOMAIN_OBJECT") , txNumber);
        this.keyProject.persistentLoad( net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs, "KEY_PROJECT") , txNumber);
        this.keyParent.persistentLoad( net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs, "KEY_PARENT") , txNumber);

    }

    /**
     * Runs the superclass constructor first and then initInstance(), so the fields are created
     * with allocateOnly true.
     */
    public WorkItem_Base(OJB ojb)
    {
        super(ojb);
        initInstance();
    }
}
