/*
 * Lists unplanned work items for a planning input in a table and offers links that act on the
 * selected rows. The subclass builds the table through createWorkItemViewer over the input's
 * workItem property, and it is kept in _viewer, where the split and remove handlers read their
 * selection from. Removing rows edits the viewer's observable input set and marks the part dirty
 * so the editor reports unsaved changes.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.SplitStoryWizard;
import pt.utl.ist.paws.xp.XPStory;

public abstract class IterationPlannerSourceSectionPart<Type extends DomainObject, Child extends WorkItem> extends SaveableFormSectionPart<Type> {
	private final static String UNPLANNED_STORIES_SECTION = "Unplanned Stories";

	private final static String REMOVE_BUTTON_TOOLTIP = "Remove";
	private final static String MERGE_BUTTON_TOOLTIP = "Merge";
	private final static String SPLIT_BUTTON_TOOLTIP = "Split";

	/**
	 * Protected so subclasses can reach the table they built; it is null until
	 * initializeComponents runs.
	 */
	protected TableViewer _viewer;

	public IterationPlannerSourceSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Type input) {
		super(parent, toolkit, page, input);
	}

	@Override
	protected Composite initializeControls(FormToolkit toolkit, Section section) {
		Composite controls = toolkit.createComposite(section);
		// RowLayout lines the header controls up in a row; the null background resets the
		// composite to the default colour.
		controls.setLayout(new RowLayout());
		controls.setBackground(null);

		return controls;
	}

	private ImageHyperlink addSplitButton(FormToolkit toolkit, Composite parent) {
		ImageHyperlink split = toolkit.createImageHyperlink(parent, SWT.NONE);
		split.setImage(ImageTools.getSplitImage());
		split.setToolTipText(SPLIT_BUTTON_TOOLTIP);
		split.setBackground(null);

		split.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Each selected element is cast to XPStory, so the table must hold only stories
				// when split is used; one split wizard opens per story in selection order.
				IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();
				if (!selection.isEmpty()) {
					for (Object item : selection.toArray()) {
						XPStory story = (XPStory) item;
						SplitStoryWizard wizard = new SplitStoryWizard(story);
						// The dialog is parented on the active editor's shell, so an active editor
						// must exist when the link is clicked.
						WizardDialog dialog = new WizardDialog(_page.getActiveEditor().getSite().getShell(), wizard);
						dialog.open();
					}
				}
			}
		});

		return split;
	}

	private ImageHyperlink addMergeButton(FormToolkit toolkit, Composite parent) {
		ImageHyperlink merge = toolkit.createImageHyperlink(parent, SWT.NONE);
		merge.setImage(ImageTools.getMergeImage());
		merge.setToolTipText(MERGE_BUTTON_TOOLTIP);
		merge.setBackground(null);

		merge.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				PawsMessageDialog.notImplementedYet(getSection().getShell());
			}
		});

		return merge;
	}

	private ImageHyperlink addRemoveButton(FormToolkit toolkit, Composite parent) {
		ImageHyperlink remove = toolkit.createImageHyperlink(parent, SWT.NONE);
		remove.setImage(ImageTools.getRemoveImage());
		remove.setToolTipText(REMOVE_BUTTON_TOOLTIP);
		remove.setBackground(null);

		remove.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Nothing happens for an empty selection; otherwise each selected row is removed
				// from the viewer's input, which must be an IObservableSet, and the part is marked
				// dirty once after all removals.
				IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();
				if (!selection.isEmpty()) {
					for (Object item : selection.toArray()) {
						((IObservableSet) _viewer.getInput()).remove(item);
					}
					markDirty();
				}
			}
		});

		return remove;
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(UNPLANNED_STORIES_SECTION);

		// Two columns, with the table spanning both and grabbing all spare space.
		client.setLayout(new GridLayout(2, false));

		_viewer = createWorkItemViewer(client, _page, _input, "workItem");
		_viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1));
	}

	/**
	 * Builds the table over the given property of input; the only call here passes workItem.
	 */
	protected abstract TableViewer createWorkItemViewer(Composite parent, IWorkbenchPage page, Type input, String property);
}
