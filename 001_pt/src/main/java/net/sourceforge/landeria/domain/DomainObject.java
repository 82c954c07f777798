package net.sourceforge.landeria.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sourceforge.landeria.persistenceTier.ResultSetReader;
import net.sourceforge.landeria.stm.CommitListener;
import net.sourceforge.landeria.stm.Transaction;
import net.sourceforge.landeria.stm.VBox;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.Comment;
import pt.utl.ist.paws.core.DevelopmentDay;
import pt.utl.ist.paws.core.DevelopmentEpisode;
import pt.utl.ist.paws.core.PawsRole;
import pt.utl.ist.paws.core.Snapshot;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.listeners.ExtendedChangeSupporter;
import pt.utl.ist.paws.listeners.SetChangeListener;
import pt.utl.ist.paws.listeners.SetChangeSupport;
import pt.utl.ist.paws.log.EstimateLog;
import pt.utl.ist.paws.log.ReplanningLog;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPStoryType;
import pt.utl.ist.paws.xp.XPTask;
import pt.utl.ist.paws.xp.XPTaskType;
import pt.utl.ist.paws.xp.XPTheme;

/**
 * Every domain object has an idInternal from one global sequence; it is also its OID, and fromOID
 * gives back the same instance. Changes are announced to property and set change listeners.
 */
public abstract class DomainObject extends DomainObject_Base implements ExtendedChangeSupporter {

    private static int lastId = 0;

    private static final Map<Integer, DomainObject> objects = new HashMap<Integer, DomainObject>();

    private static boolean classesLoaded = false;

    /**
     * Registered when the first domain class loads, before the store registers its own listener,
     * so what beforeCommit writes is stored as well.
     */
    static {
        Transaction.addCommitListener(new CommitListener() {
            public void beforePublish(Set<Object> written, Set<Object> deleted) {
                for (Object object : written.toArray()) {
                    if (object instanceof DomainObject && !deleted.contains(object)) {
                        ((DomainObject) object).beforeCommit();
                    }
                }
            }
        });
    }

    private VBox<Integer> idInternal;

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private final SetChangeSupport setChangeSupport = new SetChangeSupport(this);

    protected DomainObject() {
        super();
        loadClasses();
        idInternal = VBox.makeNew(false, false);
        setIdInternal(nextId());
    }

    public DomainObject(OJB ojb) {
        super(ojb);
        loadClasses();
        idInternal = VBox.makeNew(true, false);
    }

    /**
     * Each relation is built by the static block of the class declaring it, which also stores the
     * inverse on the class at the other end (Person's lists take relations that Team, PawsRole and
     * RootDomainObject assign), and the behaviour classes register their listeners when they load.
     * So every domain class is loaded before the first object is built. This is not done from a
     * static initializer, where a class still half way through its own one could be reached.
     */
    private static synchronized void loadClasses() {
        if (!classesLoaded) {
            classesLoaded = true;
            Class<?>[] classes = { RootDomainObject.class, XPPerson.class, PawsRole.class, XPProject.class, Team.class,
                    XPRelease.class, XPIteration.class, XPStory.class, XPTask.class, XPTheme.class, XPStoryType.class,
                    XPTaskType.class, Comment.class, WorkAssignment.class, DevelopmentDay.class, DevelopmentEpisode.class,
                    Snapshot.class, EstimateLog.class, ReplanningLog.class };
            for (Class<?> c : classes) {
                try {
                    Class.forName(c.getName(), true, c.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static synchronized Integer nextId() {
        return ++lastId;
    }

    private static synchronized void register(Integer id, DomainObject object) {
        objects.put(id, object);
        lastId = Math.max(lastId, id);
    }

    public static synchronized DomainObject fromOID(long oid) {
        return objects.get((int) oid);
    }

    public long getOID() {
        return getIdInternal();
    }

    public Integer getIdInternal() {
        return this.idInternal.get(this, "idInternal");
    }

    public Integer get$idInternal() {
        return this.idInternal.get(this, "idInternal");
    }

    public void setIdInternal(Integer idInternal) {
        this.idInternal.put(this, "idInternal", idInternal);
        register(idInternal, this);
    }

    public void set$idInternal(Integer idInternal) {
        this.idInternal.setFromOJB(this, "idInternal", idInternal);
        register(idInternal, this);
    }

    @Override
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs, txNumber);
        this.idInternal.persistentLoad(ResultSetReader.getFromINTEGER(rs, "ID_INTERNAL"), txNumber);
        register(getIdInternal(), this);
    }

    /**
     * Called inside a committing transaction on each object it wrote, once the consistency
     * predicates have passed.
     */
    protected void beforeCommit() {
    }

    public void delete() {
        authorisedDelete();
    }

    /**
     * End of every delete cascade: subclasses drop their own links first, so by now the object
     * must have none left.
     */
    protected void authorisedDelete() {
        if (!checkDisconnected()) {
            throw new DeleteException();
        }
        Transaction.deleteObject(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Fires nothing when the old and new values are equal, both null included. Inside a transaction
     * this and the set events wait for its commit, so a change that is rolled back is never told.
     */
    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            Transaction.afterCommit(() -> propertyChangeSupport.firePropertyChange(property, oldValue, newValue));
        }
    }

    public void addSetChangeListener(SetChangeListener listener) {
        setChangeSupport.addSetChangeListener(listener);
    }

    public void addSetChangeListener(String property, SetChangeListener listener) {
        setChangeSupport.addSetChangeListener(property, listener);
    }

    public void removeSetChangeListener(SetChangeListener listener) {
        setChangeSupport.removeSetChangeListener(listener);
    }

    public void removeSetChangeListener(String property, SetChangeListener listener) {
        setChangeSupport.removeSetChangeListener(property, listener);
    }

    public void fireSetAddition(String property, Object added) {
        Transaction.afterCommit(() -> setChangeSupport.fireSetAddition(property, added));
    }

    public void fireSetRemoval(String property, Object removed) {
        Transaction.afterCommit(() -> setChangeSupport.fireSetRemoval(property, removed));
    }

}
