/*
 * Tests the Projects tree view and the open, synchronize and window planning actions without a
 * running workbench. View subclasses the projects view, initialises it on a proxy site, and draws
 * it into its own shell; each View registers in OPEN so closeViews() disposes it after the test.
 * fake() builds proxies for workbench interfaces, whose named methods record what the actions ask
 * to open. inNewStore() points the domain manager at a fresh, named in-memory H2 store for tests
 * that need only their own projects, and restores the earlier setting afterwards.
 */
package pt.utl.ist.paws.ui.planning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pt.utl.ist.paws.ui.UiTestSupport.inUi;
import static pt.utl.ist.paws.ui.UiTestSupport.person;
import static pt.utl.ist.paws.ui.UiTestSupport.tx;
import static pt.utl.ist.paws.ui.UiTestSupport.user;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.ui.editor.DomainEditorInput;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.tools.PawsSettings;
import pt.utl.ist.paws.ui.actions.IterationPlanningAction;
import pt.utl.ist.paws.ui.actions.ReleasePlanningAction;
import pt.utl.ist.paws.ui.editor.core.team.TeamEditor;
import pt.utl.ist.paws.ui.editor.xp.iteration.IterationEditor;
import pt.utl.ist.paws.ui.editor.xp.person.PersonEditor;
import pt.utl.ist.paws.ui.editor.xp.project.ProjectEditor;
import pt.utl.ist.paws.ui.editor.xp.release.ReleaseEditor;
import pt.utl.ist.paws.ui.editor.xp.story.StoryEditor;
import pt.utl.ist.paws.ui.view.action.OpenAction;
import pt.utl.ist.paws.ui.view.action.SynchronizeProjectTreeAction;
import pt.utl.ist.paws.ui.view.xp.project.AllProjectTreeView;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPStory;

/** The Projects view in a shell; its actions and the window actions on a stand-in workbench page recording what opens. */
class ProjectsViewAndActionsTest {

	/**
	 * Every View adds itself here on construction, and the list is cleared after each test, once
	 * its views are disposed.
	 */
	private static final List<View> OPEN = new ArrayList<View>();

	private static class View extends AllProjectTreeView {
		final Shell _shell = new Shell();

		/**
		 * The site is a proxy whose methods all fall back to fake()'s defaults; the part is then
		 * drawn into the view's own shell.
		 */
		View() throws PartInitException {
			init(fake(IViewSite.class, Map.of()));
			createPartControl(_shell);
			OPEN.add(this);
		}

		/**
		 * Exposes the protected projects viewer, whose tree rows the tests read.
		 */
		TreeViewer projects() {
			return _viewer;
		}

		Set<Object> stories() {
			// The shell's second child is taken as the stories tree; only its top-level items are
			// read.
			return rows(((Tree) _shell.getChildren()[1]).getItems());
		}
	}

	/** The methods named in answers answer from the arguments; the others give a stand-in of their interface, or none. */
	private static <T> T fake(Class<T> type, Map<String, Function<Object[], Object>> answers) {
		// Answers are looked up by method name alone, so overloads share one answer; a method
		// returning an interface gets another fake with the same answers, so chained calls like
		// getPage() on a site keep working. Of primitive returns, boolean gets false and int gets
		// 0; anything else gets null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Class<?> result = method.getReturnType();
			return answers.containsKey(method.getName()) ? answers.get(method.getName()).apply(args)
					: result.isInterface() ? fake(result, answers) : result == boolean.class ? false : result == int.class ? 0 : null;
		}));
	}

	/**
	 * Item data gathered into a set, so row order is ignored and equal rows collapse.
	 */
	private static Set<Object> rows(Item[] items) {
		return Stream.of(items).map(Item::getData).collect(Collectors.toSet());
	}

	/**
	 * testFindItem must find a tree item for the element; the data of that item's direct children
	 * is returned.
	 */
	private static Set<Object> children(TreeViewer tree, Object element) {
		return rows(((TreeItem) tree.testFindItem(element)).getItems());
	}

	/** Runs body on a new store of that name, where the user's projects are only the ones body makes. */
	private static void inNewStore(String name, Body body) {
		// The earlier URL is saved so it can be restored, or cleared if there was none.
		String url = System.getProperty("paws.db.url");
		PawsDomainManager manager = PawsCommonPlugin.getDefault().getDomainManager();
		// The store name keeps each test's data apart, and DB_CLOSE_DELAY=-1 keeps the in-memory
		// H2 database alive while no connection is open.
		System.setProperty("paws.db.url", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		try {
			ui(() -> {
				// The refresh runs after the property is changed, so the manager picks up the new
				// store before body runs.
				manager.refresh();
				body.run();
			});
		} finally {
			// Restoring runs even when body fails, and the second refresh points the manager back
			// at the earlier store for the tests that follow.
			if (url == null) {
				System.clearProperty("paws.db.url");
			} else {
				System.setProperty("paws.db.url", url);
			}
			manager.refresh();
		}
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, such as the PartInitException from
	 * View or the SQLException from JDBC.
	 */
	interface Body {
		void run() throws Exception;
	}

	/**
	 * Checked exceptions are rethrown wrapped in IllegalStateException, so they fail the test
	 * inside inUi.
	 */
	private static void ui(Body body) {
		inUi(() -> {
			try {
				body.run();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@AfterEach
	void closeViews() {
		for (View view : OPEN) {
			view.dispose();
			view._shell.dispose();
		}
		OPEN.clear();
	}

	@Test
	void projectsViewShowsTheUsersTeamsTheirPlanAndTheStoriesOfTheSelection() {
		ui(() -> {
			Plan plan = new Plan("V1");
			// A second team in the same project, owned by someone else; the tree still shows the
			// user's team as the project's only child.
			XPPerson other = person("Olga", "Other");
			Transaction.withTransaction(() -> {
				Team team = new Team("V1 other team", plan.project);
				team.setOwner(other);
				team.addMember(other);
			});
			XPStory planned = plan.story("planned", plan.i1, null);
			XPStory backlog = plan.story("backlog", null, null);
			View view = new View();
			assertEquals(Set.of(plan.team), children(view.projects(), plan.project));
			assertEquals(Set.of(plan.r1, plan.r2), children(view.projects(), plan.team));
			assertEquals(Set.of(plan.i1, plan.i2), children(view.projects(), plan.r1));
			// Selecting the project lists all of its stories, backlog included; selecting r1 lists
			// only the story in r1's iteration i1.
			view.projects().setSelection(new StructuredSelection(plan.project));
			assertEquals(Set.of(planned, backlog), view.stories());
			view.projects().setSelection(new StructuredSelection(plan.r1));
			assertEquals(Set.of(planned), view.stories());
		});
	}

	@Test
	void aNewIterationOfTheSelectedReleaseBringsItsStoriesToTheStoryTree() {
		ui(() -> {
			Plan plan = new Plan("V1 new iteration");
			View view = new View();
			view.projects().setSelection(new StructuredSelection(plan.r2));
			// I3 is added to r2 after r2 is selected; the story tree is empty at first and shows
			// the new story once it is made, with no new selection.
			XPIteration added = tx(() -> Plan.dates(new XPIteration("I3", plan.r2, user()), 20, 30));
			assertEquals(Set.of(), view.stories());
			XPStory story = plan.story("story", added, null);
			assertEquals(Set.of(story), view.stories());
		});
	}

	@Test
	void openOpensEachDomainObjectInTheEditorOfItsClass() {
		ui(() -> {
			Plan plan = new Plan("V3");
			XPStory story = plan.story("story", plan.i1, null);
			List<Object> opened = new ArrayList<Object>();
			// openEditor's second argument is the editor id, which is recorded; null is returned
			// as the editor.
			IWorkbenchPage page = fake(IWorkbenchPage.class, Map.of("openEditor", args -> {
				opened.add(args[1]);
				return null;
			}));
			OpenAction open = new OpenAction();
			// The action gets the page through the view part's getPage; every other call on the
			// part falls back to the defaults.
			open.init(fake(IViewPart.class, Map.of("getPage", args -> page)));
			// Eight elements are selected, but the assertion expects six editor ids in selection
			// order, so the "label" string and the task open nothing.
			open.selectionChanged(null, new StructuredSelection(List.of(plan.project, plan.team, plan.r1, plan.i1, story, user(), "label",
					Plan.task(story, "task", 1, State.Proposed))));
			open.run();
			assertEquals(List.of(ProjectEditor.ID, TeamEditor.ID, ReleaseEditor.ID, IterationEditor.ID, StoryEditor.ID, PersonEditor.ID), opened);
		});
	}

	@Test
	void deletedObjectsLeaveTheTree() {
		ui(() -> {
			Plan plan = new Plan("D1");
			View view = new View();
			// what DeleteObjectAction runs once the user confirms; the action itself needs a running workbench
			Transaction.withTransaction(() -> plan.team.delete(user()));
			// Deleting the team takes it off the project's children in the tree.
			assertEquals(Set.of(), children(view.projects(), plan.project));
			Transaction.withTransaction(() -> plan.project.delete(user()));
			// Deleting the project removes its tree item altogether.
			assertNull(view.projects().testFindItem(plan.project));
		});
	}

	@Test
	void synchronizeShowsTheStoreAsItIsNow() {
		inNewStore("synchronize", () -> {
			Plan plan = new Plan("SY1");
			View view = new View();
			// A separate JDBC connection, opened with the same settings, renames the project
			// behind the domain layer; the view was built before the rename, so it still shows the
			// old name.
			try (Connection store = DriverManager.getConnection(PawsSettings.get("paws.db.url"), PawsSettings.get("paws.db.user"),
					PawsSettings.get("paws.db.password"));
					PreparedStatement rename = store.prepareStatement("UPDATE \"XP_PROJECT\" SET \"NAME\" = ? WHERE \"ID_INTERNAL\" = ?")) {
				rename.setString(1, "SY1 renamed elsewhere");
				rename.setInt(2, plan.project.getIdInternal());
				// Exactly one row must change, which confirms the project row was found by its
				// internal id.
				assertEquals(1, rename.executeUpdate());
			}
			SynchronizeProjectTreeAction synchronize = new SynchronizeProjectTreeAction();
			synchronize.init(view);
			// After synchronize the view reloads from the store; being a new store, it holds only
			// this project, now under its new name.
			synchronize.run();
			assertEquals(List.of("SY1 renamed elsewhere"), Stream.of(view.projects().getTree().getItems()).map(TreeItem::getText).toList());
		});
	}

	@Test
	void planningActionsOpenTheTeamsCurrentIterationAndReleaseOnTheirPlanningPages() {
		inNewStore("planning", () -> {
			Plan plan = new Plan("WA");
			List<Object> opened = new ArrayList<Object>();
			// Both editors use an empty in-memory preference store and record the page id they are
			// told to activate, in place of switching pages.
			IterationEditor iterationEditor = new IterationEditor() {
				@Override
				protected IPreferenceStore getAPIPreferenceStore() {
					return new PreferenceStore();
				}

				@Override
				public IFormPage setActivePage(String pageId) {
					opened.add(pageId);
					return null;
				}
			};
			ReleaseEditor releaseEditor = new ReleaseEditor() {
				@Override
				protected IPreferenceStore getAPIPreferenceStore() {
					return new PreferenceStore();
				}

				@Override
				public IFormPage setActivePage(String pageId) {
					opened.add(pageId);
					return null;
				}
			};
			// openEditor records the editor input, then returns the editor whose id was asked for.
			IWorkbenchPage page = fake(IWorkbenchPage.class, Map.of("openEditor", args -> {
				opened.add(args[0]);
				return args[1].equals(IterationEditor.ID) ? iterationEditor : releaseEditor;
			}));
			// The window exposes just this one page, which both actions reach through getPages.
			IWorkbenchWindow window = fake(IWorkbenchWindow.class, Map.of("getPages", args -> new IWorkbenchPage[] { page }));
			IterationPlanningAction iteration = new IterationPlanningAction();
			iteration.init(window);
			iteration.run(null);
			ReleasePlanningAction release = new ReleasePlanningAction();
			release.init(window);
			release.run(null);
			// i1 and r1 are the ones holding today, so they are the team's current iteration and
			// release; each is opened and then switched to its "planning" page, in that order.
			assertEquals(List.of(new DomainEditorInput(plan.i1), "planning", new DomainEditorInput(plan.r1), "planning"), opened);
		});
	}
}
