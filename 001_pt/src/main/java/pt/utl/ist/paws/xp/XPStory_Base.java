/*
 * Persistent state of a story beyond its work-item parts: two enum slots, value and risk, and
 * three links, to a client person, a theme and a story type. Each link is kept as a versioned
 * reference box plus an integer key slot. Getters read the boxes; setValue and setRisk put
 * straight into theirs, while setClient, setTheme and setType go through the relation shared with
 * the other end. Each role's setFk writes the matching key, and readSlotsFromResultSet loads the
 * enums and keys from a row.
 */
package pt.utl.ist.paws.xp;

import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.VBox;
import pt.utl.ist.paws.core.WorkItemComposite;

public abstract class XPStory_Base extends  WorkItemComposite {
    
    /**
     * Runs initInstance(false) right after the superclass constructor, so the boxes exist before
     * XPStory's constructor sets the project, owner and client.
     */
    protected XPStory_Base() {
        super();
        initInstance(false);
    }
    
    /**
     * getValue and get$value read the same box; set$value differs from setValue only in storing
     * through setFromOJB instead of put. The risk accessors follow the same pattern.
     */
    public pt.utl.ist.paws.xp.Value getValue() {
        return this.value.get(this,"value");
    }
    
    public pt.utl.ist.paws.xp.Value get$value() {
        return this.value.get(this,"value");
    }
    
    public void setValue(pt.utl.ist.paws.xp.Value value) {
        this.value.put(this,"value",value);
    }
    
    public void set$value(pt.utl.ist.paws.xp.Value value) {
        this.value.setFromOJB(this,"value",value);
    }
    
    public pt.utl.ist.paws.xp.Risk getRisk() {
        return this.risk.get(this,"risk");
    }
    
    public pt.utl.ist.paws.xp.Risk get$risk() {
        return this.risk.get(this,"risk");
    }
    
    public void setRisk(pt.utl.ist.paws.xp.Risk risk) {
        this.risk.put(this,"risk",risk);
    }
    
    public void set$risk(pt.utl.ist.paws.xp.Risk risk) {
        this.risk.setFromOJB(this,"risk",risk);
    }
    
    /**
     * Integer key of the client link; role$$client.setFk writes it, and readSlotsFromResultSet
     * loads it from KEY_CLIENT. keyTheme and keyType below work the same way for their links.
     */
    public java.lang.Integer getKeyClient() {
        return this.keyClient.get(this,"keyClient");
    }
    
    public java.lang.Integer get$keyClient() {
        return this.keyClient.get(this,"keyClient");
    }
    
    public void setKeyClient(java.lang.Integer keyClient) {
        this.keyClient.put(this,"keyClient",keyClient);
    }
    
    public void set$keyClient(java.lang.Integer keyClient) {
        this.keyClient.setFromOJB(this,"keyClient",keyClient);
    }
    
    public java.lang.Integer getKeyTheme() {
        return this.keyTheme.get(this,"keyTheme");
    }
    
    public java.lang.Integer get$keyTheme() {
        return this.keyTheme.get(this,"keyTheme");
    }
    
    public void setKeyTheme(java.lang.Integer keyTheme) {
        this.keyTheme.put(this,"keyTheme",keyTheme);
    }
    
    public void set$keyTheme(java.lang.Integer keyTheme) {
        this.keyTheme.setFromOJB(this,"keyTheme",keyTheme);
    }
    
    public java.lang.Integer getKeyType() {
        return this.keyType.get(this,"keyType");
    }
    
    public java.lang.Integer get$keyType() {
        return this.keyType.get(this,"keyType");
    }
    
    public void setKeyType(java.lang.Integer keyType) {
        this.keyType.put(this,"keyType",keyType);
    }
    
    public void set$keyType(java.lang.Integer keyType) {
        this.keyType.setFromOJB(this,"keyType",keyType);
    }
    
    public XPPerson getClient() {
        return this.client.get(this,"client");
    }
    
    /**
     * Does not write the client box itself; it adds the pair to ClientStories, which XPPerson_Base
     * sets up as the inverse of its requestedStory relation, so this slot and the person's
     * requestedStory list are one link seen from both ends.
     */
    public void setClient(pt.utl.ist.paws.xp.XPPerson client) {
        ClientStories.add((pt.utl.ist.paws.xp.XPStory)this,client);
    }
    
    public boolean hasClient() {
        if (this.getClient() != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Unlinking is setClient(null), so an override of setClient, such as XPStory's event-firing
     * one, also runs on removal.
     */
    public void removeClient() {
        this.setClient(null);
    }
    
    public XPPerson get$client() {
        return this.client.get(this,"client");
    }
    
    /**
     * Stores the reference through setFromOJB, bypassing ClientStories; set$theme and set$type do
     * the same for their slots.
     */
    public void set$client(XPPerson client) {
        this.client.setFromOJB(this,"client",client);
    }
    
    public XPTheme getTheme() {
        return this.theme.get(this,"theme");
    }
    
    public void setTheme(pt.utl.ist.paws.xp.XPTheme theme) {
        // Goes through XPThemeStories, so the link is kept from the theme's side as well.
        XPThemeStories.add((pt.utl.ist.paws.xp.XPStory)this,theme);
    }
    
    public boolean hasTheme() {
        if (this.getTheme() != null) {
            return true;
        }
        return false;
    }
    
    public void removeTheme() {
        this.setTheme(null);
    }
    
    public XPTheme get$theme() {
        return this.theme.get(this,"theme");
    }
    
    public void set$theme(XPTheme theme) {
        this.theme.setFromOJB(this,"theme",theme);
    }
    
    public XPStoryType getType() {
        return this.type.get(this,"type");
    }
    
    public void setType(pt.utl.ist.paws.xp.XPStoryType type) {
        // Goes through StoryTypeStories, which XPStoryType_Base sets up as the inverse of its
        // story relation, so the type's story list changes together with this slot.
        StoryTypeStories.add((pt.utl.ist.paws.xp.XPStory)this,type);
    }
    
    public boolean hasType() {
        if (this.getType() != null) {
            return true;
        }
        return false;
    }
    
    public void removeType() {
        this.setType(null);
    }
    
    public XPStoryType get$type() {
        return this.type.get(this,"type");
    }
    
    public void set$type(XPStoryType type) {
        this.type.setFromOJB(this,"type",type);
    }
    
    /**
     * Disconnected only if the superclass agrees and no client, theme or type is linked; a set
     * value or risk does not count.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasClient()) return false;
        if (this.hasTheme()) return false;
        if (this.hasType()) return false;
        return true;
    }
    
    /**
     * Reads the superclass's columns first; VALUE and RISK are text columns turned into the enums
     * by their converters, and the three keys are integers. The client, theme and type boxes are
     * not read here.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.value.persistentLoad(net.sourceforge.landeria.persistenceTier.SQL2JavaConverters.Value2SqlStringConversion.sqlToJava(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"VALUE")),txNumber);
        this.risk.persistentLoad(net.sourceforge.landeria.persistenceTier.SQL2JavaConverters.Risk2SqlStringConversion.sqlToJava(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"RISK")),txNumber);
        this.keyClient.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_CLIENT"),txNumber);
        this.keyTheme.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_THEME"),txNumber);
        this.keyType.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_TYPE"),txNumber);
    }
    
    public XPStory_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Assigned by XPPerson_Base's static block as the inverse of XPPerson.ClientStories.
     */
    public static Relation<XPStory,XPPerson> ClientStories;
    
    public static Relation<XPStory,XPTheme> XPThemeStories;
    
    /**
     * Assigned by XPStoryType_Base's static block as the inverse of XPStoryType.StoryTypeStories.
     */
    public static Relation<XPStory,XPStoryType> StoryTypeStories;
    
    private VBox<pt.utl.ist.paws.xp.Value> value;
    
    private VBox<pt.utl.ist.paws.xp.Risk> risk;
    
    private VBox<java.lang.Integer> keyClient;
    
    private VBox<java.lang.Integer> keyTheme;
    
    private VBox<java.lang.Integer> keyType;
    
    private VBox<pt.utl.ist.paws.xp.XPPerson> client;
    
    private VBox<pt.utl.ist.paws.xp.XPTheme> theme;
    
    private VBox<pt.utl.ist.paws.xp.XPStoryType> type;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false from the no-argument constructor and true from the OJB one; the three
     * reference boxes pass true as makeNew's second argument, while the enum and key boxes pass
     * false.
     */
    private void initInstance(boolean allocateOnly) {
        this.value = VBox.makeNew(allocateOnly, false);
        this.risk = VBox.makeNew(allocateOnly, false);
        this.keyClient = VBox.makeNew(allocateOnly, false);
        this.keyTheme = VBox.makeNew(allocateOnly, false);
        this.keyType = VBox.makeNew(allocateOnly, false);
        this.client = VBox.makeNew(allocateOnly, true);
        this.theme = VBox.makeNew(allocateOnly, true);
        this.type = VBox.makeNew(allocateOnly, true);
    }
    
    /**
     * The role named "client": getBox gives a story's client box, getInverseRole pairs it with
     * XPPerson.role$$requestedStory, and setFk stores the key in keyClient.
     */
    public static dml.runtime.RoleOneFenix<XPStory,XPPerson> role$$client = new dml.runtime.RoleOneFenix<XPStory,XPPerson>("client") {
        public VBox<XPPerson> getBox(pt.utl.ist.paws.xp.XPStory obj) {
            return ((XPStory_Base)obj).client;
        }
        
        public Role<XPPerson,XPStory> getInverseRole() {
            return XPPerson.role$$requestedStory;
        }
        
        public void setFk(pt.utl.ist.paws.xp.XPStory obj, java.lang.Integer idObj) {
            obj.setKeyClient(idObj);
        }
        
    };
    
    /**
     * The role named "theme": getBox gives the theme box, the inverse is XPTheme.role$$story, and
     * setFk stores the key in keyTheme.
     */
    public static dml.runtime.RoleOneFenix<XPStory,XPTheme> role$$theme = new dml.runtime.RoleOneFenix<XPStory,XPTheme>("theme") {
        public VBox<XPTheme> getBox(pt.utl.ist.paws.xp.XPStory obj) {
            return ((XPStory_Base)obj).theme;
        }
        
        public Role<XPTheme,XPStory> getInverseRole() {
            return XPTheme.role$$story;
        }
        
        public void setFk(pt.utl.ist.paws.xp.XPStory obj, java.lang.Integer idObj) {
            obj.setKeyTheme(idObj);
        }
        
    };
    
    /**
     * The role named "type": getBox gives the type box, the inverse is XPStoryType.role$$story,
     * and setFk stores the key in keyType.
     */
    public static dml.runtime.RoleOneFenix<XPStory,XPStoryType> role$$type = new dml.runtime.RoleOneFenix<XPStory,XPStoryType>("type") {
        public VBox<XPStoryType> getBox(pt.utl.ist.paws.xp.XPStory obj) {
            return ((XPStory_Base)obj).type;
        }
        
        public Role<XPStoryType,XPStory> getInverseRole() {
            return XPStoryType.role$$story;
        }
        
        public void setFk(pt.utl.ist.paws.xp.XPStory obj, java.lang.Integer idObj) {
            obj.setKeyType(idObj);
        }
        
    };
    
}
