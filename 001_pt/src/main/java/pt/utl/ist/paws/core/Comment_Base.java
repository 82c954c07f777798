/*
 * Holds a comment's text, date and links: its writer, its work definition, the comment it answers
 * and its replies, with each value in its own VBox. Plain setters write their box directly. Link
 * setters go through a relation so that both ends of the link change together, and each removeX
 * passes null. Objects built with new get an id from DomainObject and fresh boxes. Objects loaded
 * from the store get allocated boxes that readSlotsFromResultSet fills. Before commit, text and
 * date are required, and checkDisconnected lets DomainObject.authorisedDelete refuse a comment
 * that still has any link.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.Role;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

public abstract class Comment_Base extends  DomainObject {
    
    /**
     * Used for new comments: super() draws the id, then initInstance(false) makes the boxes, so
     * Comment's constructor can fill text, date and links only after this returns.
     */
    protected Comment_Base() {
        super();
        initInstance(false);
    }
    
    public java.lang.String getText() {
        return this.text.get(this,"text");
    }
    
    /**
     * The $ accessors use the same box as the plain ones; the $ setters call setFromOJB instead of
     * put, as DomainObject.set$idInternal does.
     */
    public java.lang.String get$text() {
        return this.text.get(this,"text");
    }
    
    public void setText(java.lang.String text) {
        this.text.put(this,"text",text);
    }
    
    public void set$text(java.lang.String text) {
        this.text.setFromOJB(this,"text",text);
    }
    
    public java.util.Date getDate() {
        return this.date.get(this,"date");
    }
    
    public java.util.Date get$date() {
        return this.date.get(this,"date");
    }
    
    public void setDate(java.util.Date date) {
        this.date.put(this,"date",date);
    }
    
    public void set$date(java.util.Date date) {
        this.date.setFromOJB(this,"date",date);
    }
    
    /**
     * keyWriter, keyWorkDefinition and keyRepliedTo hold the ids behind the three single links as
     * stored columns; the matching roles write them through setFk.
     */
    public java.lang.Integer getKeyWriter() {
        return this.keyWriter.get(this,"keyWriter");
    }
    
    public java.lang.Integer get$keyWriter() {
        return this.keyWriter.get(this,"keyWriter");
    }
    
    public void setKeyWriter(java.lang.Integer keyWriter) {
        this.keyWriter.put(this,"keyWriter",keyWriter);
    }
    
    public void set$keyWriter(java.lang.Integer keyWriter) {
        this.keyWriter.setFromOJB(this,"keyWriter",keyWriter);
    }
    
    public java.lang.Integer getKeyWorkDefinition() {
        return this.keyWorkDefinition.get(this,"keyWorkDefinition");
    }
    
    public java.lang.Integer get$keyWorkDefinition() {
        return this.keyWorkDefinition.get(this,"keyWorkDefinition");
    }
    
    public void setKeyWorkDefinition(java.lang.Integer keyWorkDefinition) {
        this.keyWorkDefinition.put(this,"keyWorkDefinition",keyWorkDefinition);
    }
    
    public void set$keyWorkDefinition(java.lang.Integer keyWorkDefinition) {
        this.keyWorkDefinition.setFromOJB(this,"keyWorkDefinition",keyWorkDefinition);
    }
    
    public java.lang.Integer getKeyRepliedTo() {
        return this.keyRepliedTo.get(this,"keyRepliedTo");
    }
    
    public java.lang.Integer get$keyRepliedTo() {
        return this.keyRepliedTo.get(this,"keyRepliedTo");
    }
    
    public void setKeyRepliedTo(java.lang.Integer keyRepliedTo) {
        this.keyRepliedTo.put(this,"keyRepliedTo",keyRepliedTo);
    }
    
    public void set$keyRepliedTo(java.lang.Integer keyRepliedTo) {
        this.keyRepliedTo.setFromOJB(this,"keyRepliedTo",keyRepliedTo);
    }
    
    public Person getWriter() {
        return this.writer.get(this,"writer");
    }
    
    /**
     * Goes through PersonComments rather than the writer box, so the Person end changes with it;
     * passing null unlinks, which is all removeWriter does.
     */
    public void setWriter(pt.utl.ist.paws.core.Person writer) {
        PersonComments.add((pt.utl.ist.paws.core.Comment)this,writer);
    }
    
    public boolean hasWriter() {
        if (this.getWriter() != null) {
            return true;
        }
        return false;
    }
    
    /**
     * Comment.authorisedDelete calls this before the disconnection check, since a remaining writer
     * would make checkDisconnected false.
     */
    public void removeWriter() {
        this.setWriter(null);
    }
    
    public Person get$writer() {
        return this.writer.get(this,"writer");
    }
    
    public void set$writer(Person writer) {
        this.writer.setFromOJB(this,"writer",writer);
    }
    
    public WorkDefinition getWorkDefinition() {
        return this.workDefinition.get(this,"workDefinition");
    }
    
    /**
     * Same route as setWriter, through WorkDefinitionComments.
     */
    public void setWorkDefinition(pt.utl.ist.paws.core.WorkDefinition workDefinition) {
        WorkDefinitionComments.add((pt.utl.ist.paws.core.Comment)this,workDefinition);
    }
    
    public boolean hasWorkDefinition() {
        if (this.getWorkDefinition() != null) {
            return true;
        }
        return false;
    }
    
    public void removeWorkDefinition() {
        this.setWorkDefinition(null);
    }
    
    public WorkDefinition get$workDefinition() {
        return this.workDefinition.get(this,"workDefinition");
    }
    
    public void set$workDefinition(WorkDefinition workDefinition) {
        this.workDefinition.setFromOJB(this,"workDefinition",workDefinition);
    }
    
    public Comment getRepliedTo() {
        return this.repliedTo.get(this,"repliedTo");
    }
    
    /**
     * CommentReplies is built from the reply side, so naming a parent goes through its inverse
     * relation with this comment as the first argument; null, as removeRepliedTo passes, detaches
     * it.
     */
    public void setRepliedTo(pt.utl.ist.paws.core.Comment repliedTo) {
        CommentReplies.getInverseRelation().add((pt.utl.ist.paws.core.Comment)this,repliedTo);
    }
    
    public boolean hasRepliedTo() {
        if (this.getRepliedTo() != null) {
            return true;
        }
        return false;
    }
    
    public void removeRepliedTo() {
        this.setRepliedTo(null);
    }
    
    public Comment get$repliedTo() {
        return this.repliedTo.get(this,"repliedTo");
    }
    
    public void set$repliedTo(Comment repliedTo) {
        this.repliedTo.setFromOJB(this,"repliedTo",repliedTo);
    }
    
    /**
     * Count, emptiness and membership all read the reply list that CommentReplies maintains.
     */
    public int getReplyCount() {
        return this.reply.size();
    }
    
    public boolean hasAnyReply() {
        return !this.reply.isEmpty();
    }
    
    public boolean hasReply(pt.utl.ist.paws.core.Comment reply) {
        return this.reply.contains(reply);
    }
    
    /**
     * Returns the list field itself, not a copy, so later addReply and removeReply calls show in
     * it; getReply returns the same object.
     */
    public java.util.Set<Comment> getReplySet() {
        return this.reply;
    }
    
    /**
     * Adds through CommentReplies, whose roles pair reply with repliedTo, so the reply's parent is
     * set in the same step.
     */
    public void addReply(pt.utl.ist.paws.core.Comment reply) {
        CommentReplies.add((pt.utl.ist.paws.core.Comment)this,reply);
    }
    
    public void removeReply(pt.utl.ist.paws.core.Comment reply) {
        CommentReplies.remove((pt.utl.ist.paws.core.Comment)this,reply);
    }
    
    public java.util.List<Comment> getReply() {
        return this.reply;
    }
    
    public OJBFunctionalSetWrapper get$reply() {
        return null;
    }
    
    /**
     * Loading path for the whole list: the wrapper goes to the list's own setFromOJB.
     */
    public void set$reply(OJBFunctionalSetWrapper reply) {
        this.reply.setFromOJB(this,"reply",reply);
    }
    
    public java.util.Iterator<Comment> getReplyIterator() {
        return this.reply.iterator();
    }
    
    /**
     * Only text and date are required, and Comment's constructor sets both, while every link may
     * stay empty. The method always returns true, so a missing slot can only be reported inside
     * ConsistencyChecks.checkRequired; DomainObject calls beforeCommit only after these predicates
     * pass.
     */
    @jvstm.cps.ConsistencyPredicate
    private boolean checkRequiredSlots() {
        ConsistencyChecks.checkRequired(this,"text",this.getText());
        ConsistencyChecks.checkRequired(this,"date",this.getDate());
        return true;
    }
    /**
     * DomainObject.authorisedDelete throws DeleteException when this is false. A comment with one
     * reply left, or still tied to its writer, is refused, which is why Comment.authorisedDelete
     * deletes the replies and removes the writer, work definition and parent first.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasWriter()) return false;
        if (this.hasWorkDefinition()) return false;
        if (this.hasRepliedTo()) return false;
        if (this.hasAnyReply()) return false;
        return true;
    }
    
    /**
     * super runs first so idInternal is loaded and registered; then the five plain and key columns
     * fill their boxes for txNumber. The writer, workDefinition and repliedTo boxes are not read
     * from the row, only the key columns holding their ids.
     */
    protected void readSlotsFromResultSet(java.sql.ResultSet rs, int txNumber) throws java.sql.SQLException {
        super.readSlotsFromResultSet(rs,txNumber);
        this.text.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromLONGVARCHAR(rs,"TEXT"),txNumber);
        this.date.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromTIMESTAMP(rs,"DATE"),txNumber);
        this.keyWriter.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WRITER"),txNumber);
        this.keyWorkDefinition.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_WORK_DEFINITION"),txNumber);
        this.keyRepliedTo.persistentLoad(net.sourceforge.landeria.persistenceTier.ResultSetReader.getFromINTEGER(rs,"KEY_REPLIED_TO"),txNumber);
    }
    
    /**
     * Loading path: DomainObject(OJB) draws no id, and initInstance() only allocates boxes for the
     * row or the $ setters to fill.
     */
    public Comment_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Neither relation is assigned in this class, so setWriter and setWorkDefinition need another
     * class to set them before the first call, or the call throws NullPointerException.
     */
    public static Relation<Comment,Person> PersonComments;
    
    public static Relation<Comment,WorkDefinition> WorkDefinitionComments;
    
    private VBox<java.lang.String> text;
    
    private VBox<java.util.Date> date;
    
    private VBox<java.lang.Integer> keyWriter;
    
    private VBox<java.lang.Integer> keyWorkDefinition;
    
    private VBox<java.lang.Integer> keyRepliedTo;
    
    private VBox<pt.utl.ist.paws.core.Person> writer;
    
    private VBox<pt.utl.ist.paws.core.WorkDefinition> workDefinition;
    
    private VBox<pt.utl.ist.paws.core.Comment> repliedTo;
    
    /**
     * Self-relation between a comment and its replies, built in the static block at the end of
     * this class from role$$reply.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.Comment, pt.utl.ist.paws.core.Comment> CommentReplies;
    
    /**
     * Replies of this comment, built in initInstance over CommentReplies; the getters expose it
     * both as a Set and as a List.
     */
    private RelationList<Comment,Comment> reply;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * allocateOnly is false for new objects and true for loaded ones, the same flag DomainObject
     * passes for idInternal. The second flag is true only for the three boxes that hold object
     * references.
     */
    private void initInstance(boolean allocateOnly) {
        this.text = VBox.makeNew(allocateOnly, false);
        this.date = VBox.makeNew(allocateOnly, false);
        this.keyWriter = VBox.makeNew(allocateOnly, false);
        this.keyWorkDefinition = VBox.makeNew(allocateOnly, false);
        this.keyRepliedTo = VBox.makeNew(allocateOnly, false);
        this.writer = VBox.makeNew(allocateOnly, true);
        this.workDefinition = VBox.makeNew(allocateOnly, true);
        this.repliedTo = VBox.makeNew(allocateOnly, true);
        this.reply = new RelationList<Comment, Comment>((Comment)this,Comment.CommentReplies,"reply",allocateOnly);
    }
    
    /**
     * Writer end of PersonComments: getBox hands the private box to the relation, the inverse is
     * Person.role$$comment, and setFk copies the id it is given into keyWriter.
     */
    public static dml.runtime.RoleOneFenix<Comment,Person> role$$writer = new dml.runtime.RoleOneFenix<Comment,Person>("writer") {
        public VBox<Person> getBox(pt.utl.ist.paws.core.Comment obj) {
            return ((Comment_Base)obj).writer;
        }
        
        public Role<Person,Comment> getInverseRole() {
            return Person.role$$comment;
        }
        
        public void setFk(pt.utl.ist.paws.core.Comment obj, java.lang.Integer idObj) {
            obj.setKeyWriter(idObj);
        }
        
    };
    
    public static dml.runtime.RoleOneFenix<Comment,WorkDefinition> role$$workDefinition = new dml.runtime.RoleOneFenix<Comment,WorkDefinition>("workDefinition") {
        public VBox<WorkDefinition> getBox(pt.utl.ist.paws.core.Comment obj) {
            return ((Comment_Base)obj).workDefinition;
        }
        
        public Role<WorkDefinition,Comment> getInverseRole() {
            return WorkDefinition.role$$comment;
        }
        
        public void setFk(pt.utl.ist.paws.core.Comment obj, java.lang.Integer idObj) {
            obj.setKeyWorkDefinition(idObj);
        }
        
    };
    
    /**
     * role$$repliedTo and role$$reply name each other as inverses: they are the two ends of
     * CommentReplies, both on Comment.
     */
    public static dml.runtime.RoleOneFenix<Comment,Comment> role$$repliedTo = new dml.runtime.RoleOneFenix<Comment,Comment>("repliedTo") {
        public VBox<Comment> getBox(pt.utl.ist.paws.core.Comment obj) {
            return ((Comment_Base)obj).repliedTo;
        }
        
        public Role<Comment,Comment> getInverseRole() {
            return Comment.role$$reply;
        }
        
        public void setFk(pt.utl.ist.paws.core.Comment obj, java.lang.Integer idObj) {
            obj.setKeyRepliedTo(idObj);
        }
        
    };
    
    /**
     * Must be declared above the static block, because static initializers run in text order; a
     * block placed earlier would hand DirectRelation a null role.
     */
    public static dml.runtime.RoleMany<Comment,Comment> role$$reply = new dml.runtime.RoleMany<Comment,Comment>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.Comment> getSet(pt.utl.ist.paws.core.Comment obj) {
            return ((Comment_Base)obj).reply;
        }
        
        public Role<Comment,Comment> getInverseRole() {
            return Comment.role$$repliedTo;
        }
        
    };
    
    static {
        // Both ends are Comment, so this class builds the relation itself, and each reply list
        // made in initInstance refers to it.
        CommentReplies = new DirectRelation(role$$reply);
    }
    
}
