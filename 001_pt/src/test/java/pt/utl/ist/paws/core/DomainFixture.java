/*
 * Test base class that builds domain objects the way the wizards do. Before each test it calls
 * RootDomainObject.reload(), so every test starts from the same state. Each builder commits one
 * object in its own transaction through tx, and fails by throwing out of tx. Tests therefore
 * assert on what a refused step left behind. Builders take earlier results as arguments, so a
 * person comes before the project and team it owns, a team before its releases, and a release
 * before its iterations.
 */
package pt.utl.ist.paws.core;

import java.util.Date;
import java.util.function.Supplier;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.joda.time.DateMidnight;
import org.junit.jupiter.api.BeforeEach;

import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;

/**
 * Builds domain objects the way the wizards do, each in its own transaction, on a fresh root.
 */
abstract class DomainFixture {

	@BeforeEach
	void freshRoot() {
		RootDomainObject.reload();
	}

	/**
	 * Runs the supplier as the body of one transaction and hands back what it returned, read from
	 * the command after the transaction ends; tests rely on a consistency exception escaping from
	 * here.
	 */
	static <T> T tx(final Supplier<T> work) {
		final OutputTransactionCommand<T> command = new OutputTransactionCommand<T>() {
			@Override
			public T compute() {
				return work.get();
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	static void run(final Runnable work) {
		// Same as tx for work with no result; the method reference adapts the Runnable to the
		// transaction command.
		Transaction.withTransaction(work::run);
	}

	/** Midnight of today plus the given number of days. */
	static Date day(final int offset) {
		// For example, day(-30) is 30 days before today's midnight; whole days keep date
		// comparisons free of the current time of day.
		return new DateMidnight().plusDays(offset).toDate();
	}

	static XPPerson person(final String username, final String name) {
		return tx(() -> {
			final XPPerson person = new XPPerson();
			person.setUsername(username);
			person.setPassword("secret");
			person.setName(name);
			// The email is built from the username, so a username that is valid but odd can still
			// make the email setter refuse it.
			person.setEmail(username + "@paws.org");
			return person;
		});
	}

	static XPProject project(final String name, final Person owner) {
		return tx(() -> {
			final XPProject project = new XPProject(name, owner);
			// The start is 30 days back, so releases that begin at day -20 or later lie after it.
			project.setStart(day(-30));
			return project;
		});
	}

	static Team team(final String name, final Project project, final Person owner) {
		return tx(() -> {
			final Team team = new Team(name, project);
			team.setOwner(owner);
			// The owner is also added as a member; ProjectAndTeamTest shows that an owner who is
			// not a member is refused.
			team.addMember(owner);
			return team;
		});
	}

	static XPRelease release(final String name, final Team team, final int from, final int to) {
		return tx(() -> {
			// Start and end are set in the same transaction as the constructor, because a release
			// committed without both fails with a RequiredSlotException.
			final XPRelease release = new XPRelease(name, team, team.getOwner());
			release.setStart(day(from));
			release.setEnd(day(to));
			return release;
		});
	}

	static XPIteration iteration(final String name, final XPRelease release, final int from, final int to) {
		return tx(() -> {
			final XPIteration iteration = new XPIteration(name, release, release.getOwner());
			iteration.setStart(day(from));
			iteration.setEnd(day(to));
			return iteration;
		});
	}

	static XPStory story(final String name, final XPProject project) {
		return tx(() -> {
			// The story's owner is the project's owner; the third constructor argument is passed
			// as null.
			final XPStory story = new XPStory(project, project.getOwner(), null);
			story.setName(name);
			return story;
		});
	}

}
