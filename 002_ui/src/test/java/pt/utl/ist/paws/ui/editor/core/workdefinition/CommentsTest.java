/*
 * Each test makes a story in a new project through tx and builds that story's Summary page in a
 * new Host. The Host is kept in _host so that close disposes its shell after the test. Sections
 * are found by the class of their form part through the local widget. Comments are either created
 * directly in a transaction with fixed dates, or added through the New Comment section's button.
 * Removal is driven by an Enter key press on the comment's hyperlink, which runs the listeners at
 * once, so any deletion failure surfaces in the test.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.person;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.joda.time.LocalDateTime;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.Comment;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.ui.UiTestSupport;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommentsSectionPart.CommentSectionPart;
import pt.utl.ist.paws.ui.editor.xp.story.SummaryPage;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;

/** The discussion of a work definition: the Comments and New Comment sections of a Summary page. */
class CommentsTest {
	private static int _count;

	/**
	 * Set only by page(); close dereferences it, so every test must build a page or the after-each
	 * step fails with a NullPointerException.
	 */
	private Host _host;

	private FormPage page(XPStory story) {
		_host = new Host();
		return _host.show(new SummaryPage(_host), story);
	}

	@AfterEach
	void close() {
		// Disposing the shell frees every widget the page built, so shells do not pile up on the
		// shared display across tests.
		_host._shell.dispose();
	}

	private static XPStory story() {
		return tx(() -> {
			XPProject project = new XPProject("Discussion " + ++_count, user());
			project.setStart(new Date());
			XPStory story = new XPStory(project, user(), user());
			story.setName("Story");
			return story;
		});
	}

	/** The first widget of that type in the page's first part of that part type. */
	private static <W extends Control> W widget(FormPage page, Class<?> part, Class<W> type) {
		IFormPart[] parts = page.getManagedForm().getParts();
		int index = 0;
		// There is no bound check: if no part is of that class, the index runs past the end and an
		// ArrayIndexOutOfBoundsException is thrown.
		while (!part.isInstance(parts[index])) {
			index++;
		}
		return UiTestSupport.widget(page, index, type, 0);
	}

	private static Comment comment(XPStory story, Person writer, int hour) {
		return tx(() -> {
			Comment comment = new Comment("said at " + hour, story, writer);
			// Fixed hours make the displayed order depend only on the comment's date, not on the
			// order in which comments were created.
			comment.setDate(new LocalDateTime(2024, 2, 1, hour, 0).toDate());
			return comment;
		});
	}

	private static void click(ImageHyperlink link) {
		Event enter = new Event();
		enter.character = '\r';
		// Enter on a focused hyperlink activates it as a click would; notifyListeners runs the
		// listeners at once, so the last test can catch what the removal throws.
		link.notifyListeners(SWT.KeyDown, enter);
	}

	/** The headers of the comments the Comments section shows. */
	private static List<String> titles(FormPage page) {
		Composite client = (Composite) widget(page, CommentsSectionPart.class, Section.class).getClient();
		// Only visible Section children are counted, so a comment whose section is hidden rather
		// than disposed no longer counts as shown.
		return Stream.of(client.getChildren()).filter(c -> c instanceof Section && c.getVisible()).map(c -> ((Section) c).getText())
				.collect(Collectors.toList());
	}

	@Test
	void addWritesTheCommentAsTheUserAndTheDiscussionShowsIt() {
		inUi(() -> {
			XPStory story = story();
			FormPage page = page(story);
			Text text = widget(page, NewCommentSectionPart.class, Text.class);
			text.setText("Looks good");
			widget(page, NewCommentSectionPart.class, Button.class).notifyListeners(SWT.Selection, new Event());
			// The comment just added is the story's only one, so the first element of the set is
			// it.
			Comment added = story.getCommentSet().iterator().next();
			assertEquals("Looks good", added.getText());
			assertEquals(user(), added.getWriter());
			assertEquals("", text.getText());
			assertEquals(1, titles(page).size());
		});
	}

	@Test
	void anEmptyCommentIsNotAdded() {
		inUi(() -> {
			XPStory story = story();
			FormPage page = page(story);
			// The button is pressed while the text field still holds nothing.
			widget(page, NewCommentSectionPart.class, Button.class).notifyListeners(SWT.Selection, new Event());
			assertTrue(story.getCommentSet().isEmpty());
		});
	}

	@Test
	void theDiscussionShowsCommentsOldestFirstWithTheirWriters() {
		inUi(() -> {
			XPStory story = story();
			Person ann = person("Ann", "Marie Lee");
			comment(story, user(), 10);
			comment(story, ann, 9);
			// Created at hours 10, 9 and 11, but the expected headers run 9, 10, 11, so the
			// section sorts by date; for "Ann Marie Lee" the short name expected is "Ann Lee".
			comment(story, user(), 11);
			FormPage page = page(story);
			String me = user().getShortName();
			assertEquals(List.of("On 01.02.2024 at 09:00:00 Ann Lee wrote:", "On 01.02.2024 at 10:00:00 " + me + " wrote:",
					"On 01.02.2024 at 11:00:00 " + me + " wrote:"), titles(page));
		});
	}

	@Test
	void removeDeletesOnesOwnCommentAndItLeavesTheDiscussion() {
		inUi(() -> {
			XPStory story = story();
			Comment mine = comment(story, user(), 10);
			FormPage page = page(story);
			// The story has a single comment, so the first ImageHyperlink of the first comment
			// part is that comment's remove link.
			click(widget(page, CommentSectionPart.class, ImageHyperlink.class));
			assertFalse(story.getCommentSet().contains(mine));
			assertTrue(titles(page).isEmpty());
		});
	}

	@Test
	void onlyTheWriterSeesRemoveAndNoOneElseMayDelete() {
		inUi(() -> {
			XPStory story = story();
			Comment theirs = comment(story, person("Bob", "Ray"), 10);
			FormPage page = page(story);
			ImageHyperlink remove = widget(page, CommentSectionPart.class, ImageHyperlink.class);
			assertFalse(remove.getVisible());
			// Although the link is hidden, it still receives events; the delete is refused by the
			// domain itself with DeleteException, and the comment stays.
			assertThrows(DeleteException.class, () -> click(remove));
			assertTrue(story.getCommentSet().contains(theirs));
		});
	}
}
