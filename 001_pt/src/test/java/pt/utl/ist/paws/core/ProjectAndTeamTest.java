/*
 * Checks the rules on projects and teams. Names must be unique, an owner must stay a team member,
 * and deleting a team hands its members to another team of the project. Deleting a project removes
 * its teams and work, and a started story cannot be deleted. It also checks that commits stamp the
 * modification time and that objects can be looked up again by OID.
 */
package pt.utl.ist.paws.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.domain.RootDomainObject;

import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OwnerMustBeTeamMemberException;
import pt.utl.ist.paws.core.exception.deletion.DeleteException;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;

class ProjectAndTeamTest extends DomainFixture {

	@Test
	void secondProjectWithTheSameNameIsRefusedAndLeavesNothingBehind() {
		final XPPerson owner = person("ana", "Ana Silva");
		project("Paws", owner);
		assertThrows(NotUniqueNameException.class, () -> project("Paws", owner));
		// One project and one owned object afterwards show that the refused project left nothing
		// behind.
		assertEquals(1, RootDomainObject.getInstance().getProjectCount());
		assertEquals(1, owner.getOwnedCount());
	}

	@Test
	void teamNameIsUniqueWithinItsProject() {
		final XPPerson owner = person("ana", "Ana Silva");
		final XPProject project = project("Paws", owner);
		team("Core", project, owner);
		// The same team name in another project is accepted; uniqueness is only checked within one
		// project.
		team("Core", project("Other", owner), owner);
		assertThrows(NotUniqueNameException.class, () -> team("Core", project, owner));
		assertEquals(1, project.getTeamCount());
	}

	@Test
	void theOwnerCanNotLeaveTheTeam() {
		final XPPerson owner = person("ana", "Ana Silva");
		final Team team = team("Core", project("Paws", owner), owner);
		assertThrows(OwnerMustBeTeamMemberException.class, () -> run(() -> team.removeMember(owner)));
		// The owner is still a member after the refused removal.
		assertTrue(team.hasMember(owner));
	}

	@Test
	void deletingATeamMovesItsMembersToAnotherTeamOfTheProject() {
		final XPPerson owner = person("ana", "Ana Silva");
		final XPPerson bob = person("bob", "Bob Brown");
		final XPProject project = project("Paws", owner);
		final Team core = team("Core", project, owner);
		final Team other = team("Other", project, owner);
		run(() -> core.addMember(bob));
		release("R1", core, 0, 10);
		// Core has a second member and a release, so deleting it must move Bob to Other and also
		// deal with the release.
		run(() -> core.delete(owner));
		assertEquals(1, project.getTeamCount());
		assertTrue(other.hasMember(bob));
		assertFalse(bob.hasTeam(core));
		assertFalse(owner.hasOwned(core));
	}

	@Test
	void aTeamWithNoProjectCanBeDeleted() {
		final XPPerson owner = person("ana", "Ana Silva");
		// The team has a null project, so deletion has no other team to move members to.
		final Team team = team("Core", null, owner);
		run(() -> team.delete(owner));
		assertFalse(owner.hasTeam(team));
		assertFalse(owner.hasOwned(team));
	}

	@Test
	void deletingAProjectDeletesItsTeamsAndWork() {
		final XPPerson owner = person("ana", "Ana Silva");
		final XPProject project = project("Paws", owner);
		final Team core = team("Core", project, owner);
		final XPStory story = story("Login", project);
		// The release is created inside this transaction through a nested tx, and the story is
		// planned into it, so the project owns both work and iterations when it is deleted.
		run(() -> story.setIteration(release("R1", core, 0, 10)));
		run(() -> project.delete(owner));
		assertEquals(0, RootDomainObject.getInstance().getProjectCount());
		// The root holds no work items afterwards, so the story went with the project.
		assertEquals(0, RootDomainObject.getInstance().getWorkItemCount());
		assertEquals(0, owner.getOwnedCount());
		assertFalse(owner.hasTeam(core));
	}

	@Test
	void aStartedStoryCanNotBeDeleted() {
		final XPPerson owner = person("ana", "Ana Silva");
		final XPProject project = project("Paws", owner);
		final XPStory story = story("Login", project);
		final Team core = team("Core", project, owner);
		run(() -> {
			// A started story needs an iteration first, so both are set in one transaction.
			story.setIteration(release("R1", core, 0, 10));
			story.setState(State.Implementation);
		});
		assertThrows(DeleteException.class, () -> run(() -> story.delete(owner)));
		assertTrue(project.hasWorkItem(story));
	}

	@Test
	void aCommitDatesTheModification() {
		final Date before = new Date();
		final XPProject project = project("Paws", person("ana", "Ana Silva"));
		// The time is taken before the commit, so a modification stamped at commit can only be
		// equal to it or later.
		assertFalse(project.getModification().before(before));
	}

	@Test
	void anObjectIsFoundAgainByItsOid() {
		final XPProject project = project("Paws", person("ana", "Ana Silva"));
		// Looking up an object by its OID gives back the very same instance, not a copy.
		assertSame(project, DomainObject.fromOID(project.getOID()));
	}

}
