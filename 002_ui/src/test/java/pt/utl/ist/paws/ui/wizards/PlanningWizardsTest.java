/*
 * Drives release, iteration, story, theme and task creation through wizards and NewTaskAction,
 * each test on its own project built by release(), so names such as "Plan R1" keep tests from
 * seeing each other's data. Wizards started with WizardRun.started walk the choice pages by list
 * item text; those built with a parent in their constructor start on the name page. Dates are
 * compared as WizardRun.day offsets from today at midnight, so results such as day(31) follow from
 * the day(0) to day(30) release and the 20-day and 5-day periods.
 */
package pt.utl.ist.paws.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.utl.ist.paws.ui.UiTestSupport.collect;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;
import static pt.utl.ist.paws.ui.wizards.WizardRun.day;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.view.action.NewTaskAction;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTheme;

/** The wizards that plan a project's work, started as the New wizards entries, the view's popup actions and the editors start them. */
class PlanningWizardsTest {

	/** A project started ten days ago (20-day releases, 5-day iterations) whose team has release "R" over the next 30 days. */
	private static XPRelease release(String project) {
		return tx(() -> {
			XPProject created = new XPProject(project, user());
			created.setStart(day(-10));
			created.setReleasePeriod(20);
			created.setIterationPeriod(5);
			Team team = new Team("T", created);
			team.setOwner(user());
			team.addMember(user());
			XPRelease release = new XPRelease("R", team, user());
			release.setStart(day(0));
			release.setEnd(day(30));
			return release;
		});
	}

	@Test
	void newReleaseOfAChosenTeamFollowsItsLastRelease() {
		inUi(() -> {
			Team team = release("Plan R1").getTeam();
			WizardRun run = WizardRun.started(new NewReleaseWizard());
			run.choose("Plan R1");
			run.next();
			run.choose("T");
			run.next();
			run.type(0, "R2");
			run.next();
			assertTrue(run.finish());
			Iteration made = team.getIterationSet().stream().filter(i -> "R2".equals(i.getName())).findFirst().get();
			assertEquals(user(), made.getOwner());
			// The new release starts the day after R ends, day 30 + 1 = day 31, and with the
			// 20-day period ends on day 31 + 20 - 1 = day 50.
			assertEquals(day(31), made.getStart());
			assertEquals(day(50), made.getEnd());
		});
	}

	@Test
	void aReleaseEndingBeforeItsStartCanNotBeFinished() {
		inUi(() -> {
			// The team constructor skips the project and team pages, so the first page is the name
			// page.
			WizardRun run = new WizardRun(new NewReleaseWizard(release("Plan R1b").getTeam()));
			run.type(0, "R2");
			run.next();
			// Sets the second calendar, read here as the end, to day 20, before the day-31 start
			// the wizard proposes after R.
			run.pick(1, 20);
			assertFalse(run.canFinish());
			run.close();
		});
	}

	@Test
	void newIterationOfAChosenReleaseTakesItsFirstDays() {
		inUi(() -> {
			XPRelease release = release("Plan I1");
			WizardRun run = WizardRun.started(new NewIterationWizard());
			run.choose("Plan I1");
			run.next();
			run.choose("T");
			run.next();
			run.choose("R");
			run.next();
			run.type(0, "I");
			run.next();
			assertTrue(run.finish());
			Iteration made = release.getChildSet().iterator().next();
			assertEquals("I", made.getName());
			assertEquals(user(), made.getOwner());
			// The iteration takes R's first iteration period: day 0 through day 0 + 5 - 1 = day 4.
			assertEquals(day(0), made.getStart());
			assertEquals(day(4), made.getEnd());
		});
	}

	@Test
	void anIterationOutsideItsReleaseKeepsTheWizardOpen() {
		inUi(() -> {
			XPRelease release = release("Plan I1b");
			WizardRun run = new WizardRun(new NewIterationWizard(release));
			run.type(0, "I");
			run.next();
			// Moves the first calendar to three days before R starts on day 0, which the wizard
			// refuses on Finish.
			run.pick(0, -3);
			assertTrue(run.refused().contains("The duration must be bounded within the parent's duration."));
			assertTrue(release.getChildSet().isEmpty());
			run.close();
		});
	}

	@Test
	void newStoryOnASelectedReleaseJoinsItsProjectAndRelease() {
		inUi(() -> {
			XPRelease release = release("Plan S1");
			// The release is the selection, so no choice page comes before the story fields.
			WizardRun run = WizardRun.started(new NewStoryWizard(), release);
			run.type(0, "Login");
			run.type(1, "As a user I log in");
			assertTrue(run.finish());
			// The project starts with no work items, so the first one is the new story.
			XPStory story = (XPStory) release.getProject().getWorkItemSet().iterator().next();
			assertEquals("Login", story.getName());
			assertEquals("As a user I log in", story.getDescription());
			assertEquals(release, story.getIteration());
			assertEquals(user(), story.getOwner());
			assertEquals(user(), story.getClient());
		});
	}

	@Test
	void newThemeOfAProjectMustHaveANewName() {
		inUi(() -> {
			XPProject project = release("Plan H1").getProject();
			WizardRun run = new WizardRun(new NewThemeWizard(project));
			run.type(0, "Security");
			assertTrue(run.finish());
			XPTheme theme = project.getThemeSet().iterator().next();
			assertEquals("Security", theme.getName());

			WizardRun again = new WizardRun(new NewThemeWizard(project));
			again.type(0, "Security");
			// The second, same-named theme is refused and the set keeps one theme.
			assertTrue(again.refused().contains("Theme name must be unique."));
			assertEquals(1, project.getThemeSet().size());
			again.close();
		});
	}

	@Test
	void newTaskActionAsksTheNameAndAddsTheTaskToTheStory() {
		inUi(() -> {
			XPRelease release = release("Plan K1");
			XPStory story = tx(() -> {
				XPStory created = new XPStory(release.getProject(), user(), user());
				created.setName("Story");
				return created;
			});
			Display display = Display.getDefault();
			// Queued before action.run(): from the event loop it polls every 20 ms for the "New
			// Task" shell, types the name into its first Text and fires its default button, since
			// the test reads the task as soon as run() returns.
			display.asyncExec(new Runnable() {
				public void run() {
					for (Shell open : display.getShells()) {
						if ("New Task".equals(open.getText())) {
							collect(open, Text.class, new ArrayList<Text>()).get(0).setText("Write tests");
							open.getDefaultButton().notifyListeners(SWT.Selection, new Event());
							return;
						}
					}
					display.timerExec(20, this);
				}
			});
			Shell shell = new Shell(display);
			NewTaskAction action = new NewTaskAction();
			// A view part stub answers every call with a site stub, the site with a page stub, the
			// page with a window stub and the window with the shell.
			action.init(stub(IViewPart.class, stub(IViewSite.class, stub(IWorkbenchPage.class, stub(IWorkbenchWindow.class, shell)))));
			// The selected story is the parent the task is added to.
			action.selectionChanged(null, new StructuredSelection(story));
			action.run();
			WorkItem task = story.getChildSet().iterator().next();
			assertEquals("Write tests", task.getName());
			assertEquals(user(), task.getOwner());
			shell.dispose();
		});
	}

	/** An interface whose every method answers result. */
	private static <T> T stub(Class<T> type, Object result) {
		// The handler ignores the method and its arguments, so result comes back from every call,
		// including toString, hashCode and equals, which Proxy also routes to it.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> result));
	}
}
