/*
 * Shows the work items planned into an iteration, with a bar comparing their estimate to the
 * estimated velocity. The constructor picks an estimate bean for the iteration's kind.
 * initializeComponents binds the bar and a read-only text to that bean's estimate property, prints
 * the velocity beside them and places the subclass-built table below. The part owns the bean and
 * disposes it with itself.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.beans.estimate.EstimateBean;
import pt.utl.ist.paws.common.beans.estimate.IterationAtomEstimateBean;
import pt.utl.ist.paws.common.beans.estimate.IterationCompositeEstimateBean;
import pt.utl.ist.paws.common.tools.Velocity;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.IterationAtom;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.ImageTools;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.SplitStoryWizard;
import pt.utl.ist.paws.xp.XPStory;

public abstract class IterationPlannerTargetSectionPart<I extends Iteration, C extends WorkItem> extends SaveableFormSectionPart<I> {
	private final static String MERGE_TOOLTIP = "Merge";
	private final static String SPLIT_TOOLTIP = "Split";
	private final static String SEPARATOR = "/";
	private final static String PLANNED_STORIES_SECTION = "Planned Stories";

	private TableViewer _viewer;
	/**
	 * Source of the estimate value shown by the bar and the text, created in the constructor to
	 * match the iteration's kind.
	 */
	private EstimateBean _estimate;

	public IterationPlannerTargetSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, I input) {
		super(parent, toolkit, page, input);

		if (input instanceof IterationComposite) {
			_estimate = new IterationCompositeEstimateBean((IterationComposite) input);
		} else if (input instanceof IterationAtom) {
			_estimate = new IterationAtomEstimateBean(input);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		_estimate.dispose();
	}

	@Override
	protected Composite initializeControls(FormToolkit toolkit, Section section) {
		Composite controls = toolkit.createComposite(section);
		controls.setLayout(new RowLayout());
		controls.setBackground(null);

		return controls;
	}

	/**
	 * Every selected row must be an XPStory; one split wizard opens per story, parented on the
	 * active editor's shell.
	 */
	private ImageHyperlink addSplitButton(FormToolkit toolkit, Composite parent) {
		ImageHyperlink split = toolkit.createImageHyperlink(parent, SWT.NONE);
		split.setImage(ImageTools.getSplitImage());
		split.setToolTipText(SPLIT_TOOLTIP);
		split.setBackground(null);

		split.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();
				if (!selection.isEmpty()) {
					for (Object item : selection.toArray()) {
						XPStory story = (XPStory) item;
						SplitStoryWizard wizard = new SplitStoryWizard(story);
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
		merge.setToolTipText(MERGE_TOOLTIP);
		merge.setBackground(null);

		merge.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				PawsMessageDialog.notImplementedYet(getSection().getShell());
			}
		});

		return merge;
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(PLANNED_STORIES_SECTION);

		// Four columns hold the bar, estimate text, separator and velocity on one row; the table
		// below spans all four.
		client.setLayout(new GridLayout(4, false));

		// Velocity is computed once, when the controls are built, so the bar's maximum and the
		// printed figure stay fixed while only the estimate is bound; with velocity 40 and an
		// estimate of 30 the bar is three quarters full and the row reads 30 / 40.
		int velocity = Velocity.estimateVelocity(_input);
		ProgressBar bar = new ProgressBar(client, SWT.HORIZONTAL);
		toolkit.adapt(bar, true, true);
		bar.setMinimum(0);
		bar.setMaximum(velocity);
		_context.bindSelectionInput(bar, _estimate, "estimate");
		bar.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));

		Text estimate = toolkit.createText(client, null, SWT.FLAT);
		// Not editable, so the estimate can only be shown here and not typed in.
		estimate.setEditable(false);
		_context.bindTextInput(estimate, _estimate, "estimate");

		toolkit.createLabel(client, SEPARATOR);
		toolkit.createLabel(client, Integer.toString(velocity));

		estimate.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Reflowing lets the form lay itself out again when the estimate text changes
				// length, such as going from 9 to 10.
				getManagedForm().reflow(true);
			}
		});

		_viewer = createWorkItemViewer(client, _page, _input, "workItem");
		_viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 4, 1));
		// Besides being kept in _viewer, the table is also handed to the base part through
		// addViewer.
		addViewer(_viewer);
	}

	protected abstract TableViewer createWorkItemViewer(Composite parent, IWorkbenchPage page, I input, String property);
}
