/*
 * Persistent state of a project beyond the core project: two versioned integer slots,
 * releasePeriod and iterationPeriod, and the one side of the XPProjectThemes relation, a list of
 * themes whose other end is XPTheme's project role. Plain setters put into the versioned boxes,
 * the $-prefixed setters store through setFromOJB, and readSlotsFromResultSet fills both periods
 * from a database row. Theme links are added and removed only through the shared relation, which
 * the static block creates from role$$theme and whose inverse it hands to XPTheme.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.DirectRelation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.Project;

public abstract class XPProject_Base extends  Project {
    
    /**
     * Creates the boxes and the theme list with initInstance(false) right after the superclass
     * constructor, so setters called by subclass constructors find them in place.
     */
    protected XPProject_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * getReleasePeriod and get$releasePeriod read the same box under the slot name
     * "releasePeriod"; either may give null, since nothing here sets a default.
     */
    public java.lang.Integer getReleasePeriod() {
        return this.releasePeriod.get(this,"releasePeriod");
    }
    
    public java.lang.Integer get$releasePeriod() {
        return this.releasePeriod.get(this,"releasePeriod");
    }
    
    /**
     * setReleasePeriod and set$releasePeriod write the same box; they differ only in using put or
     * setFromOJB. The iterationPeriod accessors below follow the same pattern.
     */
    public void setReleasePeriod(java.lang.Integer releasePeriod) {
        this.releasePeriod.put(this,"releasePeriod",releasePeriod);
    }
    
    public void set$releasePeriod(java.lang.Integer releasePeriod) {
        this.releasePeriod.setFromOJB(this,"releasePeriod",releasePeriod);
    }
    
    public java.lang.Integer getIterationPeriod() {
        return this.iterationPeriod.get(this,"iterationPeriod");
    }
    
    public java.lang.Integer get$iterationPeriod() {
        return this.iterationPeriod.get(this,"iterationPeriod");
    }
    
    public void setIterationPeriod(java.lang.Integer iterationPeriod) {
        this.iterationPeriod.put(this,"iterationPeriod",iterationPeriod);
    }
    
    public void set$iterationPeriod(java.lang.Integer iterationPeriod) {
        this.iterationPeriod.setFromOJB(this,"iterationPeriod",iterationPeriod);
    }
    
    public int getThemeCount() {
        return this.theme.size();
    }
    
    public boolean hasAnyTheme() {
        return !this.theme.isEmpty();
    }
    
    public boolean hasTheme(pt.utl.ist.paws.xp.XPTheme theme) {
        return this.theme.contains(theme);
    }
    
    public java.util.Set<XPTheme> getThemeSet() {
        return this.theme;
    }
    
    /**
     * Goes through XPProjectThemes rather than the list, so the theme's project role and this list
     * change together and the listener XPProject registers is notified.
     */
    public void addTheme(pt.utl.ist.paws.xp.XPTheme theme) {
        XPProjectThemes.add((pt.utl.ist.paws.xp.XPProject)this,theme);
    }
    
    public void removeTheme(pt.utl.ist.paws.xp.XPTheme theme) {
        XPProjectThemes.remove((pt.utl.ist.paws.xp.XPProject)this,theme);
    }
    
    public java.util.List<XPTheme> getTheme() {
        return this.theme;
    }
    
    public OJBFunctionalSetWrapper get$theme() {
        return null;
    }
    
    public void set$theme(OJBFunctionalSetWrapper theme) {
        this.theme.setFromOJB(this,"theme",theme);
    }
    
    public java.util.Iterator<XPTheme> getThemeIterator() {
        return this.theme.iterator();
    }
    
    /**
     * Disconnected only if the superclass agrees and the project has no themes.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasAnyTheme()) return false;
        return true;
    }
    
    /**
     * Reads the superclass's columns first, then RELEASE_PERIOD and ITERATION_PERIOD as integers
     * under the given transaction number; the theme list is not loaded here.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.releasePeriod.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"RELEASE_PERIOD"),txNumber);
        this.iterationPeriod.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"ITERATION_PERIOD"),txNumber);
    }
    
    public XPProject_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    private VBox<java.lang.Integer> releasePeriod;
    
    private VBox<java.lang.Integer> iterationPeriod;
    
    /**
     * Set once in the static block and shared by every project; XPTheme.XPProjectThemes holds its
     * inverse.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.xp.XPProject, pt.utl.ist.paws.xp.XPTheme> XPProjectThemes;
    
    private RelationList<XPProject,XPTheme> theme;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false from the no-argument constructor and true from the OJB one; both
     * period boxes pass false as makeNew's second argument.
     */
    private void initInstance(boolean allocateOnly) {
        this.releasePeriod = VBox.makeNew(allocateOnly, false);
        this.iterationPeriod = VBox.makeNew(allocateOnly, false);
        this.theme = new RelationList<XPProject, XPTheme>((XPProject)this,XPProject.XPProjectThemes,"theme",allocateOnly);
    }
    
    /**
     * The many-side role: getSet gives a project's theme list, and getInverseRole pairs it with
     * XPTheme.role$$project.
     */
    public static dml.runtime.RoleMany<XPProject,XPTheme> role$$theme = new dml.runtime.RoleMany<XPProject,XPTheme>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.xp.XPTheme> getSet(pt.utl.ist.paws.xp.XPProject obj) {
            return ((XPProject_Base)obj).theme;
        }
        
        public Role<XPTheme,XPProject> getInverseRole() {
            return XPTheme.role$$project;
        }
        
    };
    
    static {
        // Runs after role$$theme is initialised, because static initialisers run in textual order.
        XPProjectThemes = new DirectRelation(role$$theme);
        XPTheme.XPProjectThemes = XPProjectThemes.getInverseRelation();
    }
    
}
