/*
 * Persistent state of a theme: a required name, an optional description, the integer key and
 * object link to its project, and the list of its stories. Slots are VBoxes read with get and
 * written with put, while the $-named setters use setFromOJB and readSlotsFromResultSet loads the
 * plain columns from a row. The project and story links change only through the XPProjectThemes
 * and XPThemeStories relations. The role objects at the end expose the private boxes and inverse
 * roles to those relations, and the static block shares the stories relation with XPStory.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class XPTheme_Base extends  DomainObject {
    
    protected XPTheme_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.String getName() {
        return this.name.get(this,"name");
    }
    
    public java.lang.String get$name() {
        return this.name.get(this,"name");
    }
    
    public void setName(java.lang.String name) {
        this.name.put(this,"name",name);
    }
    
    public void set$name(java.lang.String name) {
        this.name.setFromOJB(this,"name",name);
    }
    
    public java.lang.String getDescription() {
        return this.description.get(this,"description");
    }
    
    public java.lang.String get$description() {
        return this.description.get(this,"description");
    }
    
    public void setDescription(java.lang.String description) {
        this.description.put(this,"description",description);
    }
    
    public void set$description(java.lang.String description) {
        this.description.setFromOJB(this,"description",description);
    }
    
    public java.lang.Integer getKeyProject() {
        return this.keyProject.get(this,"keyProject");
    }
    
    public java.lang.Integer get$keyProject() {
        return this.keyProject.get(this,"keyProject");
    }
    
    public void setKeyProject(java.lang.Integer keyProject) {
        this.keyProject.put(this,"keyProject",keyProject);
    }
    
    public void set$keyProject(java.lang.Integer keyProject) {
        this.keyProject.setFromOJB(this,"keyProject",keyProject);
    }
    
    public XPProject getProject() {
        return this.project.get(this,"project");
    }
    
    public void setProject(pt.utl.ist.paws.xp.XPProject project) {
        // Linked through XPProjectThemes instead of the box; removeProject passes null through
        // here to unlink.
        XPProjectThemes.add((pt.utl.ist.paws.xp.XPTheme)this,project);
    }
    
    public boolean hasProject() {
        if (this.getProject() != null) {
            return true;
        }
        return false;
    }
    
    public void removeProject() {
        this.setProject(null);
    }
    
    public XPProject get$project() {
        return this.project.get(this,"project");
    }
    
    public void set$project(XPProject project) {
        this.project.setFromOJB(this,"project",project);
    }
    
    public int getStoryCount() {
        return this.story.size();
    }
    
    public boolean hasAnyStory() {
        return !this.story.isEmpty();
    }
    
    public boolean hasStory(pt.utl.ist.paws.xp.XPStory story) {
        return this.story.contains(story);
    }
    
    /**
     * getStorySet and getStory both return the story RelationList field itself, typed as Set and
     * as List.
     */
    public java.util.Set<XPStory> getStorySet() {
        return this.story;
    }
    
    public void addStory(pt.utl.ist.paws.xp.XPStory story) {
        XPThemeStories.add((pt.utl.ist.paws.xp.XPTheme)this,story);
    }
    
    public void removeStory(pt.utl.ist.paws.xp.XPStory story) {
        XPThemeStories.remove((pt.utl.ist.paws.xp.XPTheme)this,story);
    }
    
    public java.util.List<XPStory> getStory() {
        return this.story;
    }
    
    /**
     * Returns null in every case, regardless of the stories held.
     */
    public OJBFunctionalSetWrapper get$story() {
        return null;
    }
    
    public void set$story(OJBFunctionalSetWrapper story) {
        this.story.setFromOJB(this,"story",story);
    }
    
    public java.util.Iterator<XPStory> getStoryIterator() {
        return this.story.iterator();
    }
    
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        ConsistencyChecks.checkRequired(this,"name",this.getName());
        return true;
    }
    /**
     * Disconnected only if the inherited check passes and the theme has no project and no stories;
     * XPTheme.authorisedDelete clears both before calling its super.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasProject()) return false;
        if (this.hasAnyStory()) return false;
        return true;
    }
    
    /**
     * Inherited slots load first. NAME and DESCRIPTION are read as long text and KEY_PROJECT as an
     * integer, while the project box is not filled from the row.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.name.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"NAME"),txNumber);
        this.description.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"DESCRIPTION"),txNumber);
        this.keyProject.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_PROJECT"),txNumber);
    }
    
    public XPTheme_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Shared by all themes; setProject and removeProject go through it.
     */
    public static Relation<XPTheme,XPProject> XPProjectThemes;
    
    private VBox<java.lang.String> name;
    
    private VBox<java.lang.String> description;
    
    private VBox<java.lang.Integer> keyProject;
    
    private VBox<pt.utl.ist.paws.xp.XPProject> project;
    
    /**
     * Created in the static block and shared by every theme; its inverse is given to XPStory.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.xp.XPTheme, pt.utl.ist.paws.xp.XPStory> XPThemeStories;
    
    private RelationList<XPTheme,XPStory> story;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Builds every box and the story list. The no-argument constructor passes false and the OJB
     * constructor passes true, and the flag goes unchanged to each makeNew and to the
     * RelationList. Only the project box gets true as the second makeNew argument.
     */
    private void initInstance(boolean allocateOnly) {
        this.name = VBox.makeNew(allocateOnly, false);
        this.description = VBox.makeNew(allocateOnly, false);
        this.keyProject = VBox.makeNew(allocateOnly, false);
        this.project = VBox.makeNew(allocateOnly, true);
        // XPTheme.XPThemeStories is set by the static block during class initialization, before
        // any instance exists.
        this.story = new RelationList<XPTheme, XPStory>((XPTheme)this,XPTheme.XPThemeStories,"story",allocateOnly);
    }
    
    public static dml.runtime.RoleOneFenix<XPTheme,XPProject> role$$project = new dml.runtime.RoleOneFenix<XPTheme,XPProject>("project") {
        public VBox<XPProject> getBox(pt.utl.ist.paws.xp.XPTheme obj) {
            return ((XPTheme_Base)obj).project;
        }
        
        public Role<XPProject,XPTheme> getInverseRole() {
            return XPProject.role$$theme;
        }
        
        // Stores the project's integer id in keyProject, the slot loaded from KEY_PROJECT.
        public void setFk(pt.utl.ist.paws.xp.XPTheme obj, java.lang.Integer idObj) {
            obj.setKeyProject(idObj);
        }
        
    };
    
    /**
     * Role object for a theme's stories: it gives the relation the private story list and names
     * XPStory.role$$theme as its inverse.
     */
    public static dml.runtime.RoleMany<XPTheme,XPStory> role$$story = new dml.runtime.RoleMany<XPTheme,XPStory>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.xp.XPStory> getSet(pt.utl.ist.paws.xp.XPTheme obj) {
            return ((XPTheme_Base)obj).story;
        }
        
        public Role<XPStory,XPTheme> getInverseRole() {
            return XPStory.role$$theme;
        }
        
    };
    
    static {
        // role$$story is declared above, so static initialization order guarantees it is set here;
        // XPStory.XPThemeStories then becomes the inverse of this same relation.
        XPThemeStories = new DirectRelation(role$$story);
        XPStory.XPThemeStories = XPThemeStories.getInverseRelation();
    }
    
}
