/*
 * Keeps one root object's six to-many links (story types, people, projects, work items, roles,
 * task types) and serves class-keyed lookups over them. Each link has a RoleMany that exposes this
 * object's RelationList and the inverse role, and a static DirectRelation built from it whose
 * inverse is stored on the other class while this class loads. Adds and removes go through those
 * DirectRelations, while counts, tests and iteration read the lists. initAccessClosures fills a
 * static map of per-class readers that readDomainObjectByOID and readAllDomainObjects consult,
 * walking up superclasses when a class has no entry.
 */
package net.sourceforge.landeria.domain;

import dml.runtime.DirectRelation;
import dml.runtime.RelationBaseSet;
import dml.runtime.Role;
import dml.runtime.RoleMany;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.landeria.persistenceTier.IPersistentObject;
import net.sourceforge.landeria.persistenceTier.PersistenceSupportFactory;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;

import pt.utl.ist.paws.core.PawsRole;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.xp.XPStoryType;
import pt.utl.ist.paws.xp.XPTaskType;

abstract public class RootDomainObject_Base extends DomainObject {

    /**
     * Role for the story-type side: getSet reaches a root's private list through the cast to this
     * base class, and getInverseRole points at the matching role declared on XPStoryType. The five
     * roles below follow the same shape for their own list and class.
     */
    public static RoleMany<RootDomainObject, XPStoryType> role$$storyType = new RoleMany<RootDomainObject, XPStoryType>() {
        @Override
        public RelationBaseSet<XPStoryType> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).storyType;
        }

        @Override
        public Role<XPStoryType, RootDomainObject> getInverseRole() {
            return XPStoryType.role$$rootDomainObject;
        }
    };

    public static RoleMany<RootDomainObject, Person> role$$person = new RoleMany<RootDomainObject, Person>() {
        @Override
        public RelationBaseSet<Person> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).person;
        }

        @Override
        public Role<Person, RootDomainObject> getInverseRole() {
            return Person.role$$rootDomainObject;
        }
    };

    public static RoleMany<RootDomainObject, Project> role$$project = new RoleMany<RootDomainObject, Project>() {
        @Override
        public RelationBaseSet<Project> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).project;
        }

        @Override
        public Role<Project, RootDomainObject> getInverseRole() {
            return Project.role$$rootDomainObject;
        }
    };

    public static RoleMany<RootDomainObject, WorkItem> role$$workItem = new RoleMany<RootDomainObject, WorkItem>() {
        @Override
        public RelationBaseSet<WorkItem> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).workItem;
        }

        @Override
        public Role<WorkItem, RootDomainObject> getInverseRole() {
            return WorkItem.role$$rootDomainObject;
        }
    };

    /**
     * Named role$$role but pairs the root with PawsRole; the list it reads is the role field, and
     * its relation is RolesRootDomainObject.
     */
    public static RoleMany<RootDomainObject, PawsRole> role$$role = new RoleMany<RootDomainObject, PawsRole>() {
        @Override
        public RelationBaseSet<PawsRole> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).role;
        }

        @Override
        public Role<PawsRole, RootDomainObject> getInverseRole() {
            return PawsRole.role$$rootDomainObject;
        }
    };

    public static RoleMany<RootDomainObject, XPTaskType> role$$taskType = new RoleMany<RootDomainObject, XPTaskType>() {
        @Override
        public RelationBaseSet<XPTaskType> getSet(final RootDomainObject o1) {
            return ((RootDomainObject_Base) o1).taskType;
        }

        @Override
        public Role<XPTaskType, RootDomainObject> getInverseRole() {
            return XPTaskType.role$$rootDomainObject;
        }
    };

    /**
     * Static field initializers and static blocks run in textual order, so each DirectRelation
     * already exists when the block after it asks for its inverse.
     */
    public static DirectRelation<RootDomainObject, XPStoryType> StoryTypes = new DirectRelation<RootDomainObject, XPStoryType>(
            RootDomainObject_Base.role$$storyType);
    static {
        // Writes the inverse into a static field of XPStoryType; the five blocks below do the same
        // for their classes, all during initialization of this class.
        XPStoryType.StoryTypes = StoryTypes.getInverseRelation();
    }

    public static DirectRelation<RootDomainObject, Person> PersonRootDomainObject = new DirectRelation<RootDomainObject, Person>(
            RootDomainObject_Base.role$$person);
    static {
        Person.PersonRootDomainObject = PersonRootDomainObject.getInverseRelation();
    }

    public static DirectRelation<RootDomainObject, Project> ProjectRootDomainObject = new DirectRelation<RootDomainObject, Project>(
            RootDomainObject_Base.role$$project);
    static {
        Project.ProjectRootDomainObject = ProjectRootDomainObject.getInverseRelation();
    }

    public static DirectRelation<RootDomainObject, WorkItem> WorkItemRootDomainObject = new DirectRelation<RootDomainObject, WorkItem>(
            RootDomainObject_Base.role$$workItem);
    static {
        WorkItem.WorkItemRootDomainObject = WorkItemRootDomainObject.getInverseRelation();
    }

    public static DirectRelation<RootDomainObject, PawsRole> RolesRootDomainObject = new DirectRelation<RootDomainObject, PawsRole>(
            RootDomainObject_Base.role$$role);
    static {
        PawsRole.RolesRootDomainObject = RolesRootDomainObject.getInverseRelation();
    }

    public static DirectRelation<RootDomainObject, XPTaskType> TaskTypes = new DirectRelation<RootDomainObject, XPTaskType>(
            RootDomainObject_Base.role$$taskType);
    static {
        XPTaskType.TaskTypes = TaskTypes.getInverseRelation();
    }

    /**
     * One list per link, owned by this instance and created in initInstance; every accessor below
     * relies on them being non-null, which holds after either constructor.
     */
    private RelationList<RootDomainObject, XPStoryType> storyType;

    private RelationList<RootDomainObject, Person> person;

    private RelationList<RootDomainObject, Project> project;

    private RelationList<RootDomainObject, WorkItem> workItem;

    private RelationList<RootDomainObject, PawsRole> role;

    private RelationList<RootDomainObject, XPTaskType> taskType;

    private void initInstance() {
        initInstance(true);
    }

    /**
     * Creates all six lists, each bound to this object, its DirectRelation and its slot name;
     * allocateOnly is passed through unchanged, false from the no-argument constructor and true
     * from the OJB constructor via initInstance(). A list left out here would make its accessors
     * throw NullPointerException.
     */
    private void initInstance(boolean allocateOnly) {
        storyType =
                new RelationList<RootDomainObject, XPStoryType>((RootDomainObject) this, RootDomainObject_Base.StoryTypes,
                        "storyType", allocateOnly);
        person =
                new RelationList<RootDomainObject, Person>((RootDomainObject) this, RootDomainObject_Base.PersonRootDomainObject,
                        "person", allocateOnly);
        project =
                new RelationList<RootDomainObject, Project>((RootDomainObject) this, RootDomainObject_Base.ProjectRootDomainObject,
                        "project", allocateOnly);
        workItem =
                new RelationList<RootDomainObject, WorkItem>((RootDomainObject) this,
                        RootDomainObject_Base.WorkItemRootDomainObject, "workItem", allocateOnly);
        role =
                new RelationList<RootDomainObject, PawsRole>((RootDomainObject) this,
                        RootDomainObject_Base.RolesRootDomainObject, "role", allocateOnly);
        taskType =
                new RelationList<RootDomainObject, XPTaskType>((RootDomainObject) this, RootDomainObject_Base.TaskTypes,
                        "taskType", allocateOnly);
    }

    /**
     * Builds a new root and allocates its lists with allocateOnly false, unlike the OJB
     * constructor at the end.
     */
    protected RootDomainObject_Base() {
        super();
        initInstance(false);
    }

    /**
     * Counts, emptiness and membership tests read this object's list directly without going
     * through the DirectRelation; each later link repeats this group.
     */
    public int getStoryTypeCount() {
        return this.storyType.size();
    }

    public boolean hasAnyStoryType() {
        return !this.storyType.isEmpty();
    }

    public boolean hasStoryType(XPStoryType storyType) {
        return this.storyType.contains(storyType);
    }

    /**
     * Returns the list object itself, the same reference getStoryType gives, so RelationList must
     * serve as both Set and List; no copy is made.
     */
    public Set<XPStoryType> getStoryTypeSet() {
        return this.storyType;
    }

    /**
     * Adding and removing pass this object and the argument to the shared StoryTypes relation
     * instead of editing the list, so the relation handles both roles of the link.
     */
    public void addStoryType(XPStoryType storyType) {
        RootDomainObject_Base.StoryTypes.add((RootDomainObject) this, storyType);
    }

    public void removeStoryType(XPStoryType storyType) {
        RootDomainObject_Base.StoryTypes.remove((RootDomainObject) this, storyType);
    }

    public List<XPStoryType> getStoryType() {
        return storyType;
    }

    /**
     * Returns null in every case; only the setter below carries data for this OJB-facing property.
     */
    public OJBFunctionalSetWrapper get$storyType() {
        return null;
    }

    /**
     * Hands a wrapper supplied through the OJB-facing property to the list's setFromOJB, along
     * with this object and the same slot name given in initInstance.
     */
    public void set$storyType(OJBFunctionalSetWrapper storyType) {
        this.storyType.setFromOJB(this, "storyType", storyType);
    }

    public Iterator<XPStoryType> getStoryTypeIterator() {
        return this.storyType.iterator();
    }

    public int getPersonCount() {
        return this.person.size();
    }

    public boolean hasAnyPerson() {
        return !this.person.isEmpty();
    }

    public boolean hasPerson(Person person) {
        return this.person.contains(person);
    }

    public Set<Person> getPersonSet() {
        return this.person;
    }

    public void addPerson(Person person) {
        RootDomainObject_Base.PersonRootDomainObject.add((RootDomainObject) this, person);
    }

    public void removePerson(Person person) {
        RootDomainObject_Base.PersonRootDomainObject.remove((RootDomainObject) this, person);
    }

    public List<Person> getPerson() {
        return person;
    }

    public OJBFunctionalSetWrapper get$person() {
        return null;
    }

    public void set$person(OJBFunctionalSetWrapper person) {
        this.person.setFromOJB(this, "person", person);
    }

    public Iterator<Person> getPersonIterator() {
        return this.person.iterator();
    }

    public int getProjectCount() {
        return this.project.size();
    }

    public boolean hasAnyProject() {
        return !this.project.isEmpty();
    }

    public boolean hasProject(Project project) {
        return this.project.contains(project);
    }

    public Set<Project> getProjectSet() {
        return this.project;
    }

    /**
     * Project links follow the story-type pattern, with ProjectRootDomainObject as the relation
     * for mutation.
     */
    public void addProject(Project project) {
        RootDomainObject_Base.ProjectRootDomainObject.add((RootDomainObject) this, project);
    }

    public void removeProject(Project project) {
        RootDomainObject_Base.ProjectRootDomainObject.remove((RootDomainObject) this, project);
    }

    public List<Project> getProject() {
        return project;
    }

    public OJBFunctionalSetWrapper get$project() {
        return null;
    }

    public void set$project(OJBFunctionalSetWrapper project) {
        this.project.setFromOJB(this, "project", project);
    }

    public Iterator<Project> getProjectIterator() {
        return this.project.iterator();
    }

    public int getWorkItemCount() {
        return this.workItem.size();
    }

    public boolean hasAnyWorkItem() {
        return !this.workItem.isEmpty();
    }

    public boolean hasWorkItem(WorkItem workItem) {
        return this.workItem.contains(workItem);
    }

    public Set<WorkItem> getWorkItemSet() {
        return this.workItem;
    }

    /**
     * Work-item links follow the same pattern through WorkItemRootDomainObject.
     */
    public void addWorkItem(WorkItem workItem) {
        RootDomainObject_Base.WorkItemRootDomainObject.add((RootDomainObject) this, workItem);
    }

    public void removeWorkItem(WorkItem workItem) {
        RootDomainObject_Base.WorkItemRootDomainObject.remove((RootDomainObject) this, workItem);
    }

    public List<WorkItem> getWorkItem() {
        return workItem;
    }

    public OJBFunctionalSetWrapper get$workItem() {
        return null;
    }

    public void set$workItem(OJBFunctionalSetWrapper workItem) {
        this.workItem.setFromOJB(this, "workItem", workItem);
    }

    public Iterator<WorkItem> getWorkItemIterator() {
        return this.workItem.iterator();
    }

    public int getRoleCount() {
        return this.role.size();
    }

    public boolean hasAnyRole() {
        return !this.role.isEmpty();
    }

    public boolean hasRole(PawsRole role) {
        return this.role.contains(role);
    }

    public Set<PawsRole> getRoleSet() {
        return this.role;
    }

    /**
     * Role links mutate through RolesRootDomainObject, passing the PawsRole argument as given.
     */
    public void addRole(PawsRole role) {
        RootDomainObject_Base.RolesRootDomainObject.add((RootDomainObject) this, role);
    }

    public void removeRole(PawsRole role) {
        RootDomainObject_Base.RolesRootDomainObject.remove((RootDomainObject) this, role);
    }

    public List<PawsRole> getRole() {
        return role;
    }

    public OJBFunctionalSetWrapper get$role() {
        return null;
    }

    public void set$role(OJBFunctionalSetWrapper role) {
        this.role.setFromOJB(this, "role", role);
    }

    public Iterator<PawsRole> getRoleIterator() {
        return this.role.iterator();
    }

    public int getTaskTypeCount() {
        return this.taskType.size();
    }

    public boolean hasAnyTaskType() {
        return !this.taskType.isEmpty();
    }

    public boolean hasTaskType(XPTaskType taskType) {
        return this.taskType.contains(taskType);
    }

    public Set<XPTaskType> getTaskTypeSet() {
        return this.taskType;
    }

    /**
     * Task-type links mutate through TaskTypes, the last of the six relations.
     */
    public void addTaskType(XPTaskType taskType) {
        RootDomainObject_Base.TaskTypes.add((RootDomainObject) this, taskType);
    }

    public void removeTaskType(XPTaskType taskType) {
        RootDomainObject_Base.TaskTypes.remove((RootDomainObject) this, taskType);
    }

    public List<XPTaskType> getTaskType() {
        return taskType;
    }

    public OJBFunctionalSetWrapper get$taskType() {
        return null;
    }

    public void set$taskType(OJBFunctionalSetWrapper taskType) {
        this.taskType.setFromOJB(this, "taskType", taskType);
    }

    public Iterator<XPTaskType> getTaskTypeIterator() {
        return this.taskType.iterator();
    }

    /**
     * Reports disconnected only when the inherited check passes and all six lists are empty; the
     * first non-empty list, in declaration order, returns false without checking the rest. A root
     * with one person and nothing else gives false at the hasAnyPerson test.
     */
    @Override
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected())
            return false;
        {
            if (hasAnyStoryType())
                return false;

            if (hasAnyPerson())
                return false;

            if (hasAnyProject())
                return false;

            if (hasAnyWorkItem())
                return false;

            if (hasAnyRole())
                return false;

            if (hasAnyTaskType())
                return false;

            return true;
        }
    }

    /**
     * Adds no reading of its own; only the inherited reading happens, since this class declares no
     * scalar slots.
     */
    @Override
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs, txNumber);
    }

    /**
     * Static map from class name to a reader, shared by every instance; it starts empty and stays
     * empty until some instance calls initAccessClosures, so lookups before then give null or an
     * empty set.
     */
    private static final java.util.Map<String, DomainObjectReader> closureAccessMap;
    static {
        closureAccessMap = new java.util.HashMap<String, DomainObjectReader>();
    }

    /**
     * Looks up the reader for the class name; if none, retries with the superclass, stopping at
     * Object or DomainObject, or when getSuperclass yields null as it does for interfaces. A class
     * extending Project with no entry of its own is served by the Project reader. A null class or
     * an exhausted walk returns null.
     */
    public static DomainObject readDomainObjectByOID(java.lang.Class domainClass, java.lang.Integer idInternal) {
        if (domainClass != null) {
            DomainObjectReader domainObjectReader = closureAccessMap.get(domainClass.getName());
            if (domainObjectReader != null) {
                return domainObjectReader.readDomainObjectByOID(idInternal);
            } else {
                if (domainClass != java.lang.Object.class && domainClass != DomainObject.class) {
                    return readDomainObjectByOID(domainClass.getSuperclass(), idInternal);
                }
            }
        }
        return null;
    }

    /**
     * Returns a fresh HashSet of only those objects that are instances of the requested class,
     * because the reader found may belong to a superclass and return a wider set. With no reader,
     * including for a null class, the result is an empty set rather than null.
     */
    public static java.util.Set readAllDomainObjects(java.lang.Class domainClass) {
        java.util.Set domainObjects = readAllDomainObjectsAux(domainClass);
        java.util.Set resultSet = new java.util.HashSet();
        if (domainObjects != null) {
            Iterator iter = domainObjects.iterator();
            while (iter.hasNext()) {
                Object object = iter.next();
                // Asking for a subclass of WorkItem gets the WorkItem reader's whole set, and this
                // test keeps just the subclass instances.
                if (domainClass.isInstance(object)) {
                    resultSet.add(object);
                }
            }
            return resultSet;
        } else {
            return resultSet;
        }
    }

    /**
     * Same superclass walk as readDomainObjectByOID, but returns the reader's set unfiltered,
     * which for the readers registered here is a root's live list, or null when no reader is
     * found.
     */
    public static java.util.Set readAllDomainObjectsAux(java.lang.Class domainClass) {
        if (domainClass != null) {
            DomainObjectReader domainObjectReader = closureAccessMap.get(domainClass.getName());
            if (domainObjectReader != null) {
                return domainObjectReader.readAllDomainObjects();
            } else {
                if (domainClass != java.lang.Object.class && domainClass != DomainObject.class) {
                    return readAllDomainObjectsAux(domainClass.getSuperclass());
                }
            }
        }
        return null;
    }

    /**
     * Reads through the default persistence support by class and OID, then keeps the result only
     * if it is linked to a root; the other five readers below do the same for their own classes.
     */
    public XPStoryType readXPStoryTypeByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        XPStoryType domainObject = (XPStoryType) persistentObject.readByOID(XPStoryType.class, idInternal);
        // An object found by OID but with no root, and an OID that finds nothing, both come back
        // as null.
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    public Person readPersonByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        Person domainObject = (Person) persistentObject.readByOID(Person.class, idInternal);
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    public Project readProjectByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        Project domainObject = (Project) persistentObject.readByOID(Project.class, idInternal);
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    public WorkItem readWorkItemByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        WorkItem domainObject = (WorkItem) persistentObject.readByOID(WorkItem.class, idInternal);
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    public PawsRole readPawsRoleByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        PawsRole domainObject = (PawsRole) persistentObject.readByOID(PawsRole.class, idInternal);
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    public XPTaskType readXPTaskTypeByOID(java.lang.Integer idInternal) {
        IPersistentObject persistentObject = PersistenceSupportFactory.getDefaultPersistenceSupport().getIPersistentObject();
        XPTaskType domainObject = (XPTaskType) persistentObject.readByOID(XPTaskType.class, idInternal);
        return domainObject != null && domainObject.getRootDomainObject() != null ? domainObject : null;
    }

    /**
     * Registers one reader per linked class under its class name, each capturing this instance;
     * put replaces any earlier entry, so when several roots call this, the last caller's lists and
     * reads answer every later lookup.
     */
    public void initAccessClosures() {
        closureAccessMap.put(XPStoryType.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readXPStoryTypeByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                // Hands back this root's live list; readAllDomainObjects copies matching elements
                // into a new set, while readAllDomainObjectsAux returns this list as is.
                return RootDomainObject_Base.this.getStoryTypeSet();
            }
        });
        closureAccessMap.put(Person.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readPersonByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                return RootDomainObject_Base.this.getPersonSet();
            }
        });
        closureAccessMap.put(Project.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readProjectByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                return RootDomainObject_Base.this.getProjectSet();
            }
        });
        closureAccessMap.put(WorkItem.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readWorkItemByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                return RootDomainObject_Base.this.getWorkItemSet();
            }
        });
        closureAccessMap.put(PawsRole.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readPawsRoleByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                return RootDomainObject_Base.this.getRoleSet();
            }
        });
        closureAccessMap.put(XPTaskType.class.getName(), new DomainObjectReader() {

            @Override
            public DomainObject readDomainObjectByOID(java.lang.Integer idInternal) {
                return RootDomainObject_Base.this.readXPTaskTypeByOID(idInternal);
            }

            @Override
            public java.util.Set readAllDomainObjects() {
                return RootDomainObject_Base.this.getTaskTypeSet();
            }
        });
    }

    /**
     * Per-class access pair kept in closureAccessMap: one read by OID and one read of the whole
     * linked set.
     */
    private interface DomainObjectReader {

        public DomainObject readDomainObjectByOID(java.lang.Integer idInternal);

        public java.util.Set readAllDomainObjects();
    }

    /**
     * Used with an OJB instance; calls initInstance(), which allocates the lists with allocateOnly
     * true.
     */
    public RootDomainObject_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }

}
