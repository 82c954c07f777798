/*
 * Shows an iteration's overall tracking figures as progress bars, each with its current value and
 * its maximum printed beside it. The constructor picks a tracking bean matching the iteration's
 * concrete kind, and every bar and label is bound through _context to a property of that bean. A
 * refresh link built by initializeControls reloads the bean inside a transaction. Subclasses
 * choose the item-count properties and the first row's label through the three abstract getters.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.beans.tracking.IterationAtomTrackingBean;
import pt.utl.ist.paws.common.beans.tracking.IterationCompositeTrackingBean;
import pt.utl.ist.paws.common.beans.tracking.IterationTrackingBean;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.IterationAtom;
import pt.utl.ist.paws.core.IterationComposite;

public abstract class IterationOverallTrackingSectionPart extends DefaultFormSectionPart<Iteration> {
	private static final String EXPECTED_REMAINING_HOURS_LABEL = "Expected Remaining Hours:";
	private static final String REMAINING_HOURS_LABEL = "Remaining Hours:";
	private static final String EXPECTED_REMAINING_HOURS_TOOLTIP = "The hours the team still has to spend until the end of the iteration:";
	private static final String REMAINING_HOURS_TOOLTIP = "Sum-up of the :";
	private static final String SEPARATOR = "/";
	private static final String OVERALL_SECTION = "Overall";

	private static final String REFRESH_BUTTON_TOOLTIP = "Reload tracking data";

	private IterationTrackingBean _tracker;

	public IterationOverallTrackingSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Iteration input) {
		// The flags give the section a title bar, show it expanded, and place its text client on
		// the left beside the title.
		super(parent, toolkit, page, input, Section.TITLE_BAR | Section.EXPANDED | Section.LEFT_TEXT_CLIENT_ALIGNMENT);

		// Composite and atomic iterations get different tracking beans; whichever is chosen is the
		// data source for every binding and for refresh.
		if (input instanceof IterationComposite) {
			_tracker = new IterationCompositeTrackingBean((IterationComposite) input);
		} else if (input instanceof IterationAtom) {
			_tracker = new IterationAtomTrackingBean(input);
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The part created the tracker in its constructor, so it also disposes it along with
		// itself.
		_tracker.dispose();
	}

	@Override
	protected Composite initializeControls(FormToolkit toolkit, Section section) {
		Composite controls = toolkit.createComposite(section);
		controls.setLayout(new RowLayout());
		controls.setBackground(null);

		addRefreshButton(toolkit, controls);

		return controls;
	}

	private ImageHyperlink addRefreshButton(FormToolkit toolkit, Composite controls) {
		ImageHyperlink refresh = toolkit.createImageHyperlink(controls, SWT.NONE);
		refresh.setImage(PawsCommonUiImages.REFRESH.createImage());
		// The image is made by createImage for this link alone, so it is freed when the link
		// itself is disposed.
		refresh.addDisposeListener(e -> refresh.getImage().dispose());
		refresh.setToolTipText(REFRESH_BUTTON_TOOLTIP);
		refresh.setBackground(null);

		refresh.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// _tracker.refresh runs inside Transaction.withTransaction, so whatever it reads
				// or writes happens within one transaction.
				Transaction.withTransaction(new TransactionalCommand() {
					public void doIt() {
						_tracker.refresh();
					}
				});
			}
		});

		return refresh;
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(OVERALL_SECTION);

		// Ten columns: the item row uses label, a bar spanning 6, value, separator and total,
		// which is 1+6+1+1+1 = 10 cells, while each hour group needs 5 cells, so both hour groups
		// share the next grid row.
		client.setLayout(new GridLayout(10, false));

		toolkit.createLabel(client, getCompleteItemCountLabel());
		ProgressBar completed = new ProgressBar(client, SWT.HORIZONTAL);
		toolkit.adapt(completed, true, true);
		completed.setMinimum(0);
		// The bar's maximum follows the total item count and its selection the completed count, so
		// 3 of 12 items fills a quarter of the bar.
		_context.bindMax(completed, _tracker, getItemCountProperty());
		_context.bindSelectionInput(completed, _tracker, getCompleteItemCountProperty());
		completed.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 6, 1));
		_context.bindTextOutput(toolkit.createLabel(client, null), _tracker, getCompleteItemCountProperty());
		toolkit.createLabel(client, SEPARATOR);
		_context.bindTextOutput(toolkit.createLabel(client, null), _tracker, getItemCountProperty());

		toolkit.createLabel(client, REMAINING_HOURS_LABEL);
		ProgressBar work = new ProgressBar(client, SWT.HORIZONTAL);
		toolkit.adapt(work, true, true);
		work.setMinimum(0);
		// Both hour bars are measured against velocity: with velocity 40 and work 10 the bar is a
		// quarter full, and the two labels show work and velocity through bindTimeOutput.
		_context.bindMax(work, _tracker, "velocity");
		_context.bindSelectionInput(work, _tracker, "work");
		work.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
		_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "work");
		toolkit.createLabel(client, SEPARATOR);
		_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "velocity");

		toolkit.createLabel(client, EXPECTED_REMAINING_HOURS_LABEL);
		ProgressBar expectedHours = new ProgressBar(client, SWT.HORIZONTAL);
		toolkit.adapt(expectedHours, true, true);
		expectedHours.setMinimum(0);
		_context.bindMax(expectedHours, _tracker, "velocity");
		_context.bindSelectionInput(expectedHours, _tracker, "remainingHours");
		expectedHours.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));
		_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "remainingHours");
		toolkit.createLabel(client, SEPARATOR);
		_context.bindTimeOutput(toolkit.createLabel(client, null), _tracker, "velocity");
	}

	/**
	 * Names of the tracker properties bound to the first row, so each subclass decides which items
	 * are counted.
	 */
	protected abstract String getItemCountProperty();
	protected abstract String getCompleteItemCountProperty();
	protected abstract String getCompleteItemCountLabel();
}
