/*
 * Drives NewTeamWizard and NewUserWizard through WizardRun, which fills the current page's widgets
 * by index and presses Next and Finish, then checks the domain objects they leave behind. The user
 * tests rely on the Text order of the user page as newUser types it: username, password,
 * confirmation, name, e-mail. Validation is read three ways: a disabled Finish, the dialog text a
 * refused Finish shows, and the ControlDecoration a validator puts on the name field.
 */
package pt.utl.ist.paws.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;

import java.lang.reflect.Field;
import java.util.List;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPProject;

/** The New Team and New User wizards as the New wizards entries start them. */
class PeopleWizardsTest {

	@Test
	void newTeamOfAChosenProjectIsFoundedByTheUser() {
		inUi(() -> {
			// Made inside tx, with its start set to today.
			XPProject project = tx(() -> {
				XPProject created = new XPProject("People T1", user());
				created.setStart(WizardRun.day(0));
				return created;
			});
			WizardRun run = WizardRun.started(new NewTeamWizard());
			run.choose("People T1");
			run.next();
			run.type(0, "Crew");
			assertTrue(run.finish());
			// The project had no team before, so the only team is the one the wizard made.
			Team team = project.getTeamSet().iterator().next();
			assertEquals("Crew", team.getName());
			assertEquals(user(), team.getOwner());
			assertTrue(team.getMemberSet().contains(user()));
		});
	}

	@Test
	void newUserNeedsTheConfirmedPasswordAndAFreeUsername() {
		inUi(() -> {
			WizardRun run = newUser("ana");
			assertTrue(run.finish());
			Person ana = person("ana");
			// The stored password is compared against SecurityTools' encryption of "secret", not
			// the plain text.
			assertEquals(SecurityTools.encryptPassword("secret"), ana.getPassword());
			assertEquals("Ana Lima", ana.getName());
			assertEquals("ana@paws.local", ana.getEmail());

			WizardRun again = newUser("ana");
			again.type(2, "other");
			// A confirmation that differs from the password keeps Finish disabled.
			assertFalse(again.canFinish());
			again.type(2, "secret");
			// Matching again enables Finish, which the existing username then refuses.
			assertTrue(again.refused().contains("Username must be unique."));
			// Still exactly one "ana", the first one.
			assertEquals(ana, person("ana"));
			again.close();
		});
	}

	@Test
	void aRefusedNameShowsTheValidatorsMessageUntilItIsValid() {
		inUi(() -> {
			WizardRun run = newUser("bob");
			Text name = run.widget(Text.class, 3);
			name.setText("Bob");
			// A single word fails the validator.
			assertEquals("The name must have at least a first and last name", decoration(name).getDescriptionText());
			name.setText("Bob Stone");
			assertNull(decoration(name).getDescriptionText());
			run.close();
		});
	}

	/** The decoration on the text, found through the focus listener it adds. */
	private static ControlDecoration decoration(Text text) {
		// Checks every FocusIn listener; a TypedListener is unwrapped to the listener object it
		// wraps, and that object's own declared fields are searched for the first of type
		// ControlDecoration. If none matches, the AssertionError below fails the test.
		for (Listener listener : text.getListeners(SWT.FocusIn)) {
			Object target = listener instanceof TypedListener ? ((TypedListener) listener).getEventListener() : listener;
			for (Field field : target.getClass().getDeclaredFields()) {
				if (field.getType() == ControlDecoration.class) {
					try {
						field.setAccessible(true);
						return (ControlDecoration) field.get(target);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		throw new AssertionError("no decoration");
	}

	private static WizardRun newUser(String username) {
		WizardRun run = WizardRun.started(new NewUserWizard());
		run.type(0, username);
		run.type(1, "secret");
		run.type(2, "secret");
		run.type(3, "Ana Lima");
		run.type(4, username + "@paws.local");
		return run;
	}

	/** The one person with that username. */
	private static Person person(String username) {
		List<Person> found = RootDomainObject.getInstance().getPersonSet().stream().filter(p -> username.equals(p.getUsername())).toList();
		assertEquals(1, found.size());
		return found.get(0);
	}
}
