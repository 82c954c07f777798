/*
 * Builds a section of hyperlinks, one per ancestor of the input work definition, laid out in a row
 * with a separator between links. The static parent() climbs one level per call, and
 * initializeComponents repeats it until it returns null, putting each ancestor in front of the
 * list so the topmost comes first. Clicking a link opens that ancestor's editor through
 * PawsCommonUiPlugin.openEditor on the part's page. The input itself gets no link.
 */
package pt.utl.ist.paws.common.ui.editor;

import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.ui.PawsCommonUiPlugin;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.xp.XPIteration;

/**
 * Links to the input's ancestors, project first: project › team › release › iteration.
 */
public class PathSectionPart extends DefaultFormSectionPart<WorkDefinition> {

	public PathSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, WorkDefinition input) {
		super(parent, toolkit, page, input);
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText("Path");
		client.setLayout(new RowLayout());
		// Each ancestor is put in front of the list, so the farthest one comes first; for example,
		// if the chain from the input is iteration, then release, the list becomes [release,
		// iteration].
		LinkedList<WorkDefinition> path = new LinkedList<WorkDefinition>();
		for (WorkDefinition parent = parent(_input); parent != null; parent = parent(parent)) {
			path.addFirst(parent);
		}
		for (final WorkDefinition item : path) {
			// getFirst is compared by identity, so only the first link has no separator before it;
			// with one ancestor no separator is drawn, and with none the section stays empty.
			if (item != path.getFirst()) {
				toolkit.createLabel(client, "\u203a");
			}
			// openEditor looks up the object's exact class, so for an ancestor whose class has no
			// editor, clicking does nothing and the call returns null.
			toolkit.createHyperlink(client, item.getName(), SWT.NONE).addHyperlinkListener(
					IHyperlinkListener.linkActivatedAdapter(e -> PawsCommonUiPlugin.openEditor(_page, item)));
		}
	}

	/**
	 * Returns the next level up, or null for anything not matched, which ends the loop in
	 * initializeComponents. A work item goes to its iteration when it has one, and otherwise
	 * straight to its project.
	 */
	private static WorkDefinition parent(WorkDefinition item) {
		if (item instanceof WorkItem) {
			WorkItem workItem = (WorkItem) item;
			return workItem.hasIteration() ? workItem.getIteration() : workItem.getProject();
		}
		// Checked before Iteration, so an XPIteration goes up to its release instead of its team.
		if (item instanceof XPIteration) {
			return ((XPIteration) item).getRelease();
		}
		if (item instanceof Iteration) {
			return ((Iteration) item).getTeam();
		}
		return item instanceof Team ? ((Team) item).getProject() : null;
	}
}
