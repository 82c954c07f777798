/*
 * Only a comment's writer may delete it; a permitted deletion leaves the project and the writer
 * with no comments and fires exactly one removal event.
 */
package pt.utl.ist.paws.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;

class CommentTest extends DomainFixture {

	@Test
	void onlyTheWriterDeletesAComment() {
		final XPPerson ana = person("ana", "Ana Silva");
		final XPPerson bob = person("bob", "Bob Brown");
		final XPProject project = project("Paws", ana);
		final Comment comment = tx(() -> new Comment("Looks good", project, ana));
		final List<Integer> events = new ArrayList<Integer>();
		// Records the type of each change event on the project's comment set, so the failed
		// attempt by bob can be shown to fire none.
		project.addSetChangeListener(WorkDefinition.COMMENT_ROLE_PROPERTY, e -> events.add(e.getType()));
		assertThrows(DeleteException.class, () -> run(() -> comment.delete(bob)));
		run(() -> comment.delete(ana));
		assertEquals(0, project.getCommentCount());
		assertEquals(0, ana.getCommentCount());
		assertEquals(List.of(SetChangeEvent.REMOVAL), events);
	}

}
