/*
 * Each test runs inside inUi and works on the same logged-in user. It builds a fresh Host, shows
 * the person Summary page for one person, and types into the page's Text fields, which are found
 * by index. It then calls doSave(null) and checks the domain object or the header's messages. The
 * field indexes depend on whose page it is: one's own page has four fields, and another person's
 * page has three because it has no password field. Edits to the logged-in user outlast each test,
 * so every test captures the values it compares before it changes anything.
 */
package pt.utl.ist.paws.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.person;
import static pt.utl.ist.paws.ui.UiTestSupport.user;
import static pt.utl.ist.paws.ui.UiTestSupport.widget;

import java.util.List;

import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.ui.UiTestSupport.Host;
import pt.utl.ist.paws.ui.editor.xp.person.SummaryPage;
import pt.utl.ist.paws.xp.XPPerson;

/** The person editor's Summary page, edited through its widgets and saved; the logged-in user edits himself. */
class PersonPagesTest {

	/** Text fields of one's own page: username, password, name, e-mail. */
	private static Text field(SummaryPage page, int index) {
		// Part 0 is the page's first managed-form part, and collect walks its widgets depth first,
		// so the index follows the order in which the section created its Text fields.
		return widget(page, 0, Text.class, index);
	}

	private static SummaryPage page(Host host, XPPerson person) {
		try {
			// Host.show declares no checked exception, so the PartInitException caught here can
			// only come from the SummaryPage constructor; it is rethrown unchecked so the test
			// lambdas need no throws clause.
			return host.show(new SummaryPage(host), person);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user's own profile changed here is the store's: a reload gives back the seeded one. */
	@AfterAll
	static void reload() {
		// Runs once after all tests, so later test classes see the stored user rather than the
		// name, e-mail and password these tests saved on it.
		PawsCommonPlugin.getDefault().getDomainManager().refresh();
	}

	@Test
	void ownProfileSavesNameAndEmailAndKeepsTheUnchangedPassword() {
		inUi(() -> {
			XPPerson me = user();
			// Captured before the page is built; the password field is never touched, so the last
			// assertion checks that saving leaves the stored value as it was.
			String password = me.getPassword();
			SummaryPage page = page(new Host(), me);
			field(page, 2).setText("Paula Maria Manager");
			field(page, 3).setText("paula@paws.test");
			page.doSave(null);
			assertEquals("Paula Maria Manager", me.getName());
			assertEquals("paula@paws.test", me.getEmail());
			assertEquals(password, me.getPassword());
		});
	}

	@Test
	void changingOnlyThePasswordStoresItsDigest() {
		inUi(() -> {
			SummaryPage page = page(new Host(), user());
			field(page, 1).setText("n3w pass");
			page.doSave(null);
			// The stored value must equal the digest of the typed text, not the text itself, so
			// the page hashes the new password before it saves it.
			assertEquals(SecurityTools.encryptPassword("n3w pass"), user().getPassword());
		});
	}

	@Test
	void anotherPersonsPageIsReadOnlyAndHasNoPassword() {
		inUi(() -> {
			XPPerson ana = person("Ana", "Rocha");
			SummaryPage page = page(new Host(), ana);
			// On another person's page the indexes 0 to 2 are username, name and e-mail, because
			// there is no password field.
			assertEquals(List.of(ana.getUsername(), ana.getName(), ana.getEmail()), List.of(field(page, 0).getText(), field(page, 1).getText(), field(page, 2).getText()));
			assertFalse(field(page, 0).getEditable() || field(page, 1).getEditable() || field(page, 2).getEditable());
		});
	}

	@Test
	void aTakenUsernameShowsTheUsernameMessageAndChangesNothing() {
		inUi(() -> {
			XPPerson me = user();
			String name = me.getName();
			Host host = new Host();
			SummaryPage page = page(host, me);
			// A second person is created first, so this username is certainly taken; the name is
			// changed as well to check that the whole save is refused, not just the username.
			field(page, 0).setText(person("Rui", "Costa").getUsername());
			field(page, 2).setText("Other Name");
			page.doSave(null);
			assertEquals(List.of("username: Username must be unique"), host.messages());
			// Expects the user's username to be the one the store was seeded with, which holds
			// only while no test here changes it.
			assertEquals("manager", me.getUsername());
			assertEquals(name, me.getName());
		});
	}
}
