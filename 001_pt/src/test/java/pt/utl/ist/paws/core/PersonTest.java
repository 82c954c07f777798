/*
 * Checks the rules on people. A username must be given and must be unique, a name needs a first
 * and a last name, and an email needs a domain. Renaming a person fires short-name events. A
 * person who belongs to a team cannot be deleted.
 */
package pt.utl.ist.paws.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.exception.consistency.EmailFormatException;
import pt.utl.ist.paws.core.exception.consistency.EmptyUsernameException;
import pt.utl.ist.paws.core.exception.consistency.InvalidPersonNameFormatException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueUsernameException;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.xp.XPPerson;

class PersonTest extends DomainFixture {

	@Test
	void aUsernameMustBeGivenAndUnique() {
		person("ana", "Ana Silva");
		// The count is taken after the valid person is committed, so the final comparison shows
		// that neither refused person was added.
		final int people = RootDomainObject.getInstance().getPersonCount();
		assertThrows(EmptyUsernameException.class, () -> person("", "Bob Brown"));
		assertThrows(NotUniqueUsernameException.class, () -> person("ana", "Bob Brown"));
		assertEquals(people, RootDomainObject.getInstance().getPersonCount());
	}

	@Test
	void aNameNeedsAFirstAndALastName() {
		assertThrows(InvalidPersonNameFormatException.class, () -> person("bob", "Bob"));
	}

	@Test
	void anEmailNeedsADomain() {
		final XPPerson ana = person("ana", "Ana Silva");
		// The person is already committed, so only the email change is refused, inside its own
		// transaction.
		assertThrows(EmailFormatException.class, () -> run(() -> ana.setEmail("ana@paws")));
	}

	@Test
	void renamingAPersonChangesTheShortName() {
		final XPPerson ana = person("ana", "Ana Silva");
		final List<Object> shortNames = new ArrayList<Object>();
		// The listener records only the new short-name values. The test expects the short name to
		// be the first and last words, so the first rename fires one event and the second, which
		// yields the same short name, fires none.
		ana.addPropertyChangeListener(Person.SHORT_NAME_PROPERTY, e -> shortNames.add(e.getNewValue()));
		run(() -> ana.setName("Ana Maria Costa"));
		run(() -> ana.setName("Ana Costa"));
		assertEquals(List.of("Ana Costa"), shortNames);
	}

	@Test
	void aPersonInATeamCanNotBeDeleted() {
		final XPPerson ana = person("ana", "Ana Silva");
		team("Core", project("Paws", ana), ana);
		// The team built just before makes this person a member, which is what blocks the
		// deletion.
		assertThrows(DeleteException.class, () -> run(ana::delete));
		assertTrue(RootDomainObject.getInstance().hasPerson(ana));
	}

}
