/*
 * Tests the common layer through the same beans and observable sets that the wizards, planners and
 * tracking pages use. The tests run against one in-memory store shared by the whole test run.
 * Domain objects come from bean-based helpers that create projects, teams and people, and from
 * transactional helpers for releases, stories and tasks. The tests check that edits to observable
 * sets stay pending until save is called inside a transaction, that refused commits leave those
 * edits in place, and the tracking and velocity figures of a small plan. Every test uses names of
 * its own because project names must be unique across the shared store.
 */
package pt.utl.ist.paws.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;


import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.joda.time.LocalDate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.beans.estimate.EstimateBean;
import pt.utl.ist.paws.common.beans.estimate.IterationAtomEstimateBean;
import pt.utl.ist.paws.common.beans.tracking.IterationAtomTrackingBean;
import pt.utl.ist.paws.common.beans.tracking.IterationCompositeTrackingBean;
import pt.utl.ist.paws.common.beans.tracking.IterationTrackingBean;
import pt.utl.ist.paws.common.beans.tracking.WorkItemTrackingBean;
import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.common.tools.Velocity;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OwnerMustBeTeamMemberException;
import pt.utl.ist.paws.ui.wizards.beans.PersonBean;
import pt.utl.ist.paws.ui.wizards.beans.ProjectBean;
import pt.utl.ist.paws.ui.wizards.beans.TeamBean;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

/** The common part as the wizards, planners and tracking pages use it, on a store of its own. */
class PawsCommonTest {

	/**
	 * A realm that always reports itself current, so observables can be created and read on the
	 * test thread with no display.
	 */
	private static final Realm REALM = new Realm() {
		@Override
		public boolean isCurrent() {
			return true;
		}
	};

	@BeforeAll
	static void store() {
		// An explicit database URL from the environment wins; otherwise H2 in memory, where
		// DB_CLOSE_DELAY=-1 keeps the database alive for the whole JVM, so all tests share one
		// store.
		if (System.getProperty("paws.db.url") == null) {
			System.setProperty("paws.db.url", "jdbc:h2:mem:common;DB_CLOSE_DELAY=-1");
		}
	}

	@Test
	void aWrongPasswordLeavesTheConnectorUnconnectedWithNoProjects() {
		// The plugin's own connection must succeed, which shows the wrong password below affects
		// only the new connector.
		assertTrue(PawsCommonPlugin.getDefault().isConnected());
		// Creating a project first ensures an empty project list means the connector hides
		// projects, not that the store is empty.
		project("Hidden");
		System.setProperty("paws.login.password", "wrong");
		try {
			PawsConnector connector = new PawsConnector();
			assertFalse(connector.isConnected());
			Realm.runWithDefault(REALM, () -> assertTrue(connector.getDomainManager().getProjects().isEmpty()));
		} finally {
			// Cleared in finally so that later tests, which connect with the normal settings, are
			// not affected.
			System.clearProperty("paws.login.password");
		}
	}

	@Test
	void aCreatedProjectJoinsTheProjectsAndARefusedOneNever() {
		Realm.runWithDefault(REALM, () -> {
			IObservableSet<?> projects = manager().getProjects();
			IObservableSet<?> beans = PawsCommonPlugin.getDefault().getConnector().getProjectsObservable();
			XPProject project = project("Alpha");
			assertTrue(projects.contains(project));
			// The connector's observable holds beans, not projects; they are matched by their
			// toString, which gives the project name.
			assertTrue(beans.stream().anyMatch(bean -> bean.toString().equals("Alpha")));
			int size = projects.size();
			assertThrows(NotUniqueNameException.class, () -> project("Alpha"));
			// The refused duplicate must not leave a partial entry, so the size is compared before
			// and after.
			assertEquals(size, projects.size());
		});
	}

	@Test
	void theFounderOfANewTeamIsItsOwnerAndMember() {
		Person user = manager().getCurrentUser();
		Team team = team("Beta");
		assertEquals(user, team.getOwner());
		assertTrue(team.getMemberSet().contains(user));
	}

	@Test
	void aMemberAddedThroughTheSetJoinsTheTeamOnSave() {
		Realm.runWithDefault(REALM, () -> {
			Team team = team("Gamma");
			Person ana = person("gamma-ana");
			// The stored password is the encrypted form of "secret", not the plain text.
			assertEquals(SecurityTools.encryptPassword("secret"), ana.getPassword());
			DmlObservableSet<Team, Person> members = new DmlObservableSet<Team, Person>(team, "member");
			assertTrue(members.add(ana));
			// add changes only the observable set; the team is untouched until save runs inside a
			// transaction.
			assertFalse(team.getMemberSet().contains(ana));
			Transaction.withTransaction(members::save);
			assertTrue(team.getMemberSet().contains(ana));
			assertTrue(members.contains(ana));
		});
	}

	@Test
	void aRefusedSaveKeepsTheSetsEditsForTheNextSave() {
		Realm.runWithDefault(REALM, () -> {
			Team team = team("Zeta");
			Person owner = team.getOwner();
			Person ana = person("zeta-ana");
			DmlObservableSet<Team, Person> members = new DmlObservableSet<Team, Person>(team, "member");
			members.add(ana);
			members.remove(owner);
			// Removing the owner breaks the rule that the owner is a member, so the commit fails.
			// The set must still hold ana afterwards, so re-adding the owner and saving again
			// commits both.
			assertThrows(OwnerMustBeTeamMemberException.class, () -> Transaction.withTransaction(members::save));
			assertTrue(members.contains(ana));
			members.add(owner);
			Transaction.withTransaction(members::save);
			assertTrue(team.getMemberSet().contains(ana));
			assertTrue(team.getMemberSet().contains(owner));
		});
	}

	@Test
	void aStoryMovedBetweenBacklogAndReleasePlanChangesIterationOnSave() {
		Realm.runWithDefault(REALM, () -> {
			Team team = team("Delta");
			XPProject project = (XPProject) team.getProject();
			XPRelease release = release(team, -10, 19);
			XPStory story = story("Delta story", project, null, 1);
			// The backlog shows the project's work items without an iteration, and it is
			// re-filtered when the "iteration" property changes.
			IObservableSet<XPStory> backlog = new FilteredDmlObservableSet<XPProject, XPStory>(project, "workItem",
					new PropertyFilter<XPStory>(new String[] { "iteration" }) {
						@Override
						public boolean test(XPStory item) {
							return !item.hasIteration();
						}
					});
			ComposedWorkItemSet<XPRelease, XPStory> plan = new ComposedWorkItemSet<XPRelease, XPStory>(release);
			plan.add(story);
			// Only the plan is saved below; the backlog edit is undone by its filter once the
			// story's iteration changes.
			backlog.remove(story);
			assertFalse(story.hasIteration());
			Transaction.withTransaction(plan::save);
			assertEquals(release, story.getIteration());
			assertTrue(plan.contains(story));
			assertFalse(backlog.contains(story));

			backlog.add(story);
			plan.remove(story);
			Transaction.withTransaction(plan::save);
			assertFalse(story.hasIteration());
			assertTrue(backlog.contains(story));
			assertFalse(plan.contains(story));
		});
	}

	@Test
	void trackingAndVelocityOfASmallPlan() {
		Realm.runWithDefault(REALM, () -> {
			Team team = team("Epsilon");
			Person bob = person("epsilon-bob");
			Transaction.withTransaction(() -> team.addMember(bob));
			XPProject project = (XPProject) team.getProject();
			XPRelease release = release(team, -10, 19);
			XPIteration iteration = tx(() -> {
				XPIteration i = new XPIteration("Epsilon 1", release, release.getOwner());
				i.setStart(day(0));
				i.setEnd(day(4));
				return i;
			});
			XPStory done = story("Done", project, iteration, 8);
			XPStory open = story("Open", project, iteration, 5);
			XPStory later = story("Later", project, release, 3);
			Transaction.withTransaction(() -> done.setState(State.Completed));
			task(open, 4, State.Completed);
			task(open, 6, State.Proposed);

			// 2 members, 5 days of 8 hours; the release has 30 days, 20 of them from today
			assertEquals(80, Velocity.estimateVelocity(iteration));
			IterationTrackingBean tracking = new IterationAtomTrackingBean(iteration);
			assertEquals(2, tracking.getStoryCount());
			// Only "Done" is completed, so 1 of the 2 stories in the iteration.
			assertEquals(1, tracking.getStoryProgress());
			assertEquals(80, tracking.getRemainingHours());
			IterationTrackingBean releaseTracking = new IterationCompositeTrackingBean(release);
			// The release count of 3 adds "Later", which is planned directly on the release, to
			// the iteration's two stories.
			assertEquals(3, releaseTracking.getStoryCount());
			assertEquals(480, releaseTracking.getVelocity());
			assertEquals(320, releaseTracking.getRemainingHours());

			WorkItemTrackingBean tasks = new WorkItemTrackingBean(open);
			assertEquals(2, tasks.getTaskCount());
			assertEquals(1, tasks.getTaskProgress());
			// Task estimates 4 + 6 = 10, whatever the tasks' states.
			assertEquals(10, tasks.getDetailEstimate());

			EstimateBean estimate = new IterationAtomEstimateBean(iteration);
			// 8 + 5 = 13 from the iteration's stories; moving "Later" (3) in gives 16, which shows
			// the bean reads the domain again.
			assertEquals(13, estimate.getEstimate());
			Transaction.withTransaction(() -> later.setIteration(iteration));
			assertEquals(16, estimate.getEstimate());
		});
	}

	private static PawsDomainManager manager() {
		return PawsCommonPlugin.getDefault().getDomainManager();
	}

	/**
	 * The start is 30 days ago, so releases that begin up to 30 days back fall within the project.
	 */
	private static XPProject project(String name) {
		ProjectBean bean = new ProjectBean();
		bean.setName(name);
		bean.setOwner(manager().getCurrentUser());
		bean.setStart(day(-30));
		return bean.createProject();
	}

	/**
	 * Creates a new project named after the argument as well, so each call needs a name no other
	 * test uses.
	 */
	private static Team team(String project) {
		TeamBean bean = new TeamBean();
		bean.setName(project + " team");
		bean.setProject(project(project));
		bean.setFounder(manager().getCurrentUser());
		return bean.createTeam();
	}

	private static Person person(String username) {
		PersonBean bean = new PersonBean();
		bean.setUsername(username);
		bean.setPassword("secret");
		bean.setName("Some Person");
		bean.setEmail(username + "@paws.org");
		bean.createPerson();
		// Looked up again by username, since the person is fetched through findPerson after
		// createPerson.
		return PawsDomainManager.findPerson(username);
	}

	private static XPRelease release(Team team, int from, int to) {
		return tx(() -> {
			XPRelease release = new XPRelease(team.getName() + " release", team, team.getOwner());
			release.setStart(day(from));
			release.setEnd(day(to));
			return release;
		});
	}

	private static XPStory story(String name, XPProject project, Iteration iteration, int estimate) {
		return tx(() -> {
			// The story's owner is the project's owner, which the task helper then copies to each
			// task.
			XPStory story = new XPStory(project, project.getOwner(), null);
			story.setName(name);
			story.setEstimate(estimate);
			story.setIteration(iteration);
			return story;
		});
	}

	private static void task(XPStory story, int estimate, State state) {
		Transaction.withTransaction(() -> {
			XPTask task = new XPTask();
			task.setName(story.getName() + " " + estimate);
			task.setOwner(story.getOwner());
			task.setParent(story);
			task.setEstimate(estimate);
			task.setState(state);
		});
	}

	/**
	 * Joda's LocalDate.toDate gives midnight of today plus offset days in the default time zone.
	 */
	private static java.util.Date day(int offset) {
		return new LocalDate().plusDays(offset).toDate();
	}
}
