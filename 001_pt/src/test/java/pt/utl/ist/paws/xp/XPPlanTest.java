/*
 * Checks XP planning figures and name uniqueness on its own, without the shared fixture. Setup
 * reloads the root and commits a person, a project, a team and a release R1 from day -20 to day
 * 20, one transaction each. The release helper opens its own transaction. The iteration, story and
 * task helpers do not, so tests call them inside tx. Each built object uses the fields set up
 * here.
 */
package pt.utl.ist.paws.xp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.function.Supplier;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.joda.time.DateMidnight;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkAssignment;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;

class XPPlanTest {

	private XPPerson ana;

	private XPProject project;

	private Team team;

	private XPRelease release;

	@BeforeEach
	void createTeamWithARelease() {
		RootDomainObject.reload();
		ana = tx(() -> {
			XPPerson person = new XPPerson();
			person.setUsername("ana");
			person.setPassword("secret");
			person.setName("Ana Silva");
			person.setEmail("ana@paws.org");
			return person;
		});
		project = tx(() -> {
			XPProject p = new XPProject("Paws", ana);
			p.setStart(day(-30));
			return p;
		});
		team = tx(() -> {
			Team t = new Team("Core", project);
			t.setOwner(ana);
			t.addMember(ana);
			return t;
		});
		release = release("R1", -20, 20);
	}

	@Test
	void personFiguresComeFromTheTasksOfFinishedAndCurrentIterations() {
		tx(() -> {
			XPStory past = story("Login", iteration("I1", -20, -11));
			task(past, 8, State.Completed);
			task(past, 4, State.Implementation);
			XPStory current = story("Logout", iteration("I2", -10, 10));
			task(current, 6, State.Completed);
			return task(current, 4, State.Implementation);
		});
		assertEquals(8, ana.getVelocity());
		assertEquals(10, ana.getEstimate());
		assertEquals(60, ana.getCompletion());
	}

	@Test
	void namesAreUniqueWhereTheWizardsAndEditorsCatchIt() {
		// The dates 21 to 30 do not overlap R1, so only the repeated name is the cause of the
		// refusal.
		assertThrows(NotUniqueNameException.class, () -> release("R1", 21, 30));
		// The story is given a null iteration, so uniqueness is checked on the project's work
		// items, not within an iteration.
		tx(() -> story("Login", null));
		assertThrows(NotUniqueNameException.class, () -> tx(() -> story("Login", null)));
		tx(() -> new XPTheme("UI", project));
		assertThrows(NotUniqueNameException.class, () -> tx(() -> new XPTheme("UI", project)));
		// Each count of 1 shows that every refused object was dropped with its transaction.
		assertEquals(1, team.getIterationCount());
		assertEquals(1, project.getWorkItemCount());
		assertEquals(1, project.getThemeCount());
	}

	@Test
	void deletingAProjectTakesItsThemesAlong() {
		XPTheme theme = tx(() -> {
			XPTheme t = new XPTheme("UI", project);
			// The story joins the theme, so the deletion has to handle a theme that is in use.
			story("Login", null).setTheme(t);
			return t;
		});
		// The result is not needed here, so the plain transaction call is used instead of tx.
		Transaction.withTransaction(() -> project.delete(ana));
		assertEquals(0, RootDomainObject.getInstance().getProjectCount());
		assertFalse(theme.hasProject());
	}

	private static <T> T tx(Supplier<T> work) {
		OutputTransactionCommand<T> command = new OutputTransactionCommand<T>() {
			@Override
			public T compute() {
				return work.get();
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	private static java.util.Date day(int offset) {
		return new DateMidnight().plusDays(offset).toDate();
	}

	/**
	 * Opens its own transaction and depends on the team and person built in setup.
	 */
	private XPRelease release(String name, int from, int to) {
		return tx(() -> {
			XPRelease r = new XPRelease(name, team, ana);
			r.setStart(day(from));
			r.setEnd(day(to));
			return r;
		});
	}

	/**
	 * Builds without a transaction of its own, so it is only valid inside tx.
	 */
	private XPIteration iteration(String name, int from, int to) {
		XPIteration iteration = new XPIteration(name, release, ana);
		iteration.setStart(day(from));
		iteration.setEnd(day(to));
		return iteration;
	}

	private XPStory story(String name, XPIteration iteration) {
		XPStory story = new XPStory(project, ana, ana);
		story.setName(name);
		story.setIteration(iteration);
		return story;
	}

	private XPTask task(XPStory story, int estimate, State state) {
		XPTask task = new XPTask();
		// The suffix is the story's child count before this task joins, so a story's first two
		// tasks get suffixes 0 and 1 and their names stay distinct.
		task.setName(story.getName() + story.getChildCount());
		task.setOwner(ana);
		task.setParent(story);
		task.setEstimate(estimate);
		task.setState(state);
		// The assignment ties the task to the person, which is what lets the person's figures
		// count it.
		new WorkAssignment(task, ana);
		return task;
	}

}
