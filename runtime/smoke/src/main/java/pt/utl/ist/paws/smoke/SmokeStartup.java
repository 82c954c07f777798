/*
 * Registered as an early-startup hook, it acts only when the paws.smoke system property is set,
 * and then posts one task to the workbench display. That task runs check on the UI thread, prints
 * a single PAWS SMOKE line from the problems found and closes the workbench whichever way the
 * check went.
 */
package pt.utl.ist.paws.smoke;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * With -Dpaws.smoke set, checks once the workbench is up that every bundle resolved, the Planning
 * perspective shows the Projects view and the plug-in started; prints "PAWS SMOKE: PASS" or
 * "PAWS SMOKE: FAIL [...]" and closes the workbench. Does nothing otherwise.
 */
public class SmokeStartup implements IStartup {

	@Override
	public void earlyStartup() {
		if (System.getProperty("paws.smoke") == null) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// asyncExec defers the check to the UI thread, where the page and view calls below must
		// run.
		workbench.getDisplay().asyncExec(() -> {
			List<String> problems;
			try {
				problems = check(workbench);
			} catch (RuntimeException | LinkageError e) {
				e.printStackTrace();
				problems = List.of(e.toString());
			}
			System.out.println("PAWS SMOKE: " + (problems.isEmpty() ? "PASS" : "FAIL " + problems));
			workbench.close();
		});
	}

	private static List<String> check(IWorkbench workbench) {
		final List<String> problems = new ArrayList<>();
		for (Bundle bundle : FrameworkUtil.getBundle(SmokeStartup.class).getBundleContext().getBundles()) {
			// INSTALLED is the state a bundle stays in when its dependencies did not resolve.
			if (bundle.getState() == Bundle.INSTALLED) {
				problems.add("unresolved bundle " + bundle.getSymbolicName());
			}
		}
		// Reads only the first workbench window's active page.
		final IWorkbenchPage page = workbench.getWorkbenchWindows()[0].getActivePage();
		final String perspective = page.getPerspective() == null ? null : page.getPerspective().getId();
		if (!"pt.utl.ist.paws.ui.planning".equals(perspective)) {
			problems.add("perspective " + perspective);
		}
		final IViewReference ref = page.findViewReference("pt.utl.ist.paws.ui.view.projects");
		// getView(true) restores the view if it is not yet created; a null reference or view
		// counts as not open.
		final IViewPart view = ref == null ? null : ref.getView(true);
		if (view == null || !"pt.utl.ist.paws.ui.view.xp.project.AllProjectTreeView".equals(view.getClass().getName())) {
			problems.add("Projects view not open: " + view);
		}
		final Bundle ui = Platform.getBundle("pt.utl.ist.paws.ui");
		if (ui == null || ui.getState() != Bundle.ACTIVE) {
			problems.add("plug-in pt.utl.ist.paws.ui not started: " + (ui == null ? "missing" : "state " + ui.getState()));
		}
		return problems;
	}
}
