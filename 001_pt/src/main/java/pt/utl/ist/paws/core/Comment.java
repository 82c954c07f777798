package pt.utl.ist.paws.core;

import java.util.Date;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.deletion.DeleteException;

/**
 * A dated remark on a work definition, or a reply to another comment. Comments order by date.
 */
public class Comment extends Comment_Base implements Comparable<Comment> {

    public Comment(String text, WorkDefinition workDefinition, Person writer) {
	super();
	setText(text);
	setDate(new Date());
	setWorkDefinition(workDefinition);
	setWriter(writer);
    }

    /**
     * Only the writer may delete a comment.
     */
    public void delete(Person user) {
	if (getWriter() != user) {
	    throw new DeleteException();
	}
	delete();
    }

    @Override
    protected void authorisedDelete() {
	for (Comment reply : getReplySet()) {
	    reply.delete();
	}
	removeWriter();
	removeWorkDefinition();
	removeRepliedTo();
	super.authorisedDelete();
    }

    public int compareTo(Comment other) {
	return getDate().compareTo(other.getDate());
    }

    public Comment(OJB ojb) {
	super(ojb);
    }

}
