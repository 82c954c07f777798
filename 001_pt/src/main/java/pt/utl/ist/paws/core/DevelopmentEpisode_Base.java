/*
 * Holds an episode's start and end times, its links to the person who worked it and the work item
 * atom it was spent on, and the stored ids of both. The link setters go through
 * PersonExecutedDevelopmentEpisodes and WorkItemAtomEpisodes so the other ends change too, and the
 * removeX methods pass null. No slot is checked before commit, so start and end may stay unset.
 * checkDisconnected makes DomainObject.authorisedDelete refuse an episode with either link left,
 * which is why DevelopmentEpisode removes both first.
 */
package pt.utl.ist.paws.core;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.VBox;

public abstract class DevelopmentEpisode_Base extends  DomainObject {
    
    /**
     * New episodes take an id from DomainObject in super(), then get fresh boxes; the loading
     * constructor only allocates them.
     */
    protected DevelopmentEpisode_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * start and end are optional. DevelopmentEpisode.getDuration gives null while either is unset,
     * and otherwise whole minutes: 10:00 to 11:30 is 5,400,000 ms / 60000 = 90, and an end before
     * the start gives a negative count.
     */
    public java.util.Date getStart() {
        return this.start.get(this,"start");
    }
    
    /**
     * The $ accessors use the same boxes; their setters call setFromOJB instead of put, as
     * DomainObject.set$idInternal does.
     */
    public java.util.Date get$start() {
        return this.start.get(this,"start");
    }
    
    public void setStart(java.util.Date start) {
        this.start.put(this,"start",start);
    }
    
    public void set$start(java.util.Date start) {
        this.start.setFromOJB(this,"start",start);
    }
    
    public java.util.Date getEnd() {
        return this.end.get(this,"end");
    }
    
    public java.util.Date get$end() {
        return this.end.get(this,"end");
    }
    
    public void setEnd(java.util.Date end) {
        this.end.put(this,"end",end);
    }
    
    public void set$end(java.util.Date end) {
        this.end.setFromOJB(this,"end",end);
    }
    
    /**
     * keyExecutor and keyWorkItem hold the ids behind the two links and are written through the
     * roles' setFk.
     */
    public java.lang.Integer getKeyExecutor() {
        return this.keyExecutor.get(this,"keyExecutor");
    }
    
    public java.lang.Integer get$keyExecutor() {
        return this.keyExecutor.get(this,"keyExecutor");
    }
    
    public void setKeyExecutor(java.lang.Integer keyExecutor) {
        this.keyExecutor.put(this,"keyExecutor",keyExecutor);
    }
    
    public void set$keyExecutor(java.lang.Integer keyExecutor) {
        this.keyExecutor.setFromOJB(this,"keyExecutor",keyExecutor);
    }
    
    public java.lang.Integer getKeyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public java.lang.Integer get$keyWorkItem() {
        return this.keyWorkItem.get(this,"keyWorkItem");
    }
    
    public void setKeyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.put(this,"keyWorkItem",keyWorkItem);
    }
    
    public void set$keyWorkItem(java.lang.Integer keyWorkItem) {
        this.keyWorkItem.setFromOJB(this,"keyWorkItem",keyWorkItem);
    }
    
    public Person getExecutor() {
        return this.executor.get(this,"executor");
    }
    
    /**
     * Neither relation used by the link setters is assigned in this class, so each call needs it
     * set elsewhere first; null unlinks.
     */
    public void setExecutor(pt.utl.ist.paws.core.Person executor) {
        PersonExecutedDevelopmentEpisodes.add((pt.utl.ist.paws.core.DevelopmentEpisode)this,executor);
    }
    
    public boolean hasExecutor() {
        if (this.getExecutor() != null) {
            return true;
        }
        return false;
    }
    
    public void removeExecutor() {
        this.setExecutor(null);
    }
    
    public Person get$executor() {
        return this.executor.get(this,"executor");
    }
    
    public void set$executor(Person executor) {
        this.executor.setFromOJB(this,"executor",executor);
    }
    
    public WorkItemAtom getWorkItem() {
        return this.workItem.get(this,"workItem");
    }
    
    /**
     * Links the episode to a work item atom through WorkItemAtomEpisodes; removeWorkItem passes
     * null.
     */
    public void setWorkItem(pt.utl.ist.paws.core.WorkItemAtom workItem) {
        WorkItemAtomEpisodes.add((pt.utl.ist.paws.core.DevelopmentEpisode)this,workItem);
    }
    
    public boolean hasWorkItem() {
        if (this.getWorkItem() != null) {
            return true;
        }
        return false;
    }
    
    public void removeWorkItem() {
        this.setWorkItem(null);
    }
    
    public WorkItemAtom get$workItem() {
        return this.workItem.get(this,"workItem");
    }
    
    public void set$workItem(WorkItemAtom workItem) {
        this.workItem.setFromOJB(this,"workItem",workItem);
    }
    
    /**
     * Both links must be gone: an episode still tied to its executor or its work item makes this
     * false, and DomainObject.authorisedDelete then throws DeleteException.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasExecutor()) return false;
        if (this.hasWorkItem()) return false;
        return true;
    }
    
    /**
     * super loads and registers idInternal first; then START, END and the two key columns fill
     * their boxes. The executor and workItem boxes are not read from the row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.start.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"START"),txNumber);
        this.end.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"END"),txNumber);
        this.keyExecutor.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_EXECUTOR"),txNumber);
        this.keyWorkItem.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WORK_ITEM"),txNumber);
    }
    
    /**
     * Loading path: no new id is drawn, and initInstance() only allocates the boxes.
     */
    public DevelopmentEpisode_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    public static Relation<DevelopmentEpisode,Person> PersonExecutedDevelopmentEpisodes;
    
    public static Relation<DevelopmentEpisode,WorkItemAtom> WorkItemAtomEpisodes;
    
    private VBox<java.util.Date> start;
    
    private VBox<java.util.Date> end;
    
    private VBox<java.lang.Integer> keyExecutor;
    
    private VBox<java.lang.Integer> keyWorkItem;
    
    private VBox<pt.utl.ist.paws.core.Person> executor;
    
    private VBox<pt.utl.ist.paws.core.WorkItemAtom> workItem;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly follows the same rule as DomainObject's idInternal box; only executor and
     * workItem, the two reference boxes, get the second flag.
     */
    private void initInstance(boolean allocateOnly) {
        this.start = VBox.makeNew(allocateOnly, false);
        this.end = VBox.makeNew(allocateOnly, false);
        this.keyExecutor = VBox.makeNew(allocateOnly, false);
        this.keyWorkItem = VBox.makeNew(allocateOnly, false);
        this.executor = VBox.makeNew(allocateOnly, true);
        this.workItem = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * The inverse is Person.role$$episode, and setFk writes the id it is given to keyExecutor.
     */
    public static dml.runtime.RoleOneFenix<DevelopmentEpisode,Person> role$$executor = new dml.runtime.RoleOneFenix<DevelopmentEpisode,Person>("executor") {
        public VBox<Person> getBox(pt.utl.ist.paws.core.DevelopmentEpisode obj) {
            return ((DevelopmentEpisode_Base)obj).executor;
        }
        
        public Role<Person,DevelopmentEpisode> getInverseRole() {
            return Person.role$$episode;
        }
        
        public void setFk(pt.utl.ist.paws.core.DevelopmentEpisode obj, java.lang.Integer idObj) {
            obj.setKeyExecutor(idObj);
        }
        
    };
    
    /**
     * The inverse is WorkItemAtom.role$$episode, and setFk writes the id it is given to
     * keyWorkItem.
     */
    public static dml.runtime.RoleOneFenix<DevelopmentEpisode,WorkItemAtom> role$$workItem = new dml.runtime.RoleOneFenix<DevelopmentEpisode,WorkItemAtom>("workItem") {
        public VBox<WorkItemAtom> getBox(pt.utl.ist.paws.core.DevelopmentEpisode obj) {
            return ((DevelopmentEpisode_Base)obj).workItem;
        }
        
        public Role<WorkItemAtom,DevelopmentEpisode> getInverseRole() {
            return WorkItemAtom.role$$episode;
        }
        
        public void setFk(pt.utl.ist.paws.core.DevelopmentEpisode obj, java.lang.Integer idObj) {
            obj.setKeyWorkItem(idObj);
        }
        
    };
    
}
