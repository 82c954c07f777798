/*
 * Builds the "Planning" section of a work-item form as a three-column grid. The grid holds an
 * estimated-hours label, a spinner tied to the item's "estimate" property, and a nested composite
 * that each subclass fills through initializePlanning. The base section part supplies the section,
 * the bound input and the binding context used here, so subclasses only add their extra planning
 * controls.
 */
package pt.utl.ist.paws.ui.editor.core.workitem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.WorkItem;

public abstract class ScheduleSectionPart<Item extends WorkItem> extends SaveableFormSectionPart<Item> {

	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------

	private static final String ESTIMATED_HOURS_LABEL = "Estimated Hours:";
	private static final String PLANNING_SECTION = "Planning";

	/**
	 * Lower and upper bounds handed to createSpinner for the estimated-hours spinner.
	 */
	private static final int MIN_ESTIMATE = 0;
	private static final int MAX_ESTIMATE = 1000;

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public ScheduleSectionPart(final Composite parent, final FormToolkit toolkit, final IWorkbenchPage page, final Item input) {
		super(parent, toolkit, page, input);
	}

	// ----------------------------------------------------------------------
	// Abstract Methods
	// ----------------------------------------------------------------------

	protected abstract void initializePlanning(FormToolkit toolkit, Composite parent);

	// ----------------------------------------------------------------------
	// Intialization
	// ----------------------------------------------------------------------

	@Override
	protected void initializeComponents(final FormToolkit toolkit, final Composite client) {
		getSection().setText(PLANNING_SECTION);
		// Three columns so the label, the spinner and the subclass composite share one row.
		client.setLayout(new GridLayout(3, false));

		toolkit.createLabel(client, ESTIMATED_HOURS_LABEL);
		final Spinner estimate = createSpinner(client, MIN_ESTIMATE, MAX_ESTIMATE);
		// Ties the spinner's selection to the "estimate" property of _input through the section's
		// binding context. The property is named by a string, so renaming it on the item class
		// needs this call updated too.
		_context.bindSelectionInput(estimate, _input, "estimate");
		estimate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// A nested composite rather than client itself, so a subclass can lay out any number of
		// controls without disturbing the three-column grid.
		final Composite extraStuff = toolkit.createComposite(client);
		extraStuff.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Called last, after the composite has its layout data. Subclasses must put their controls
		// in the given composite, not in client.
		initializePlanning(toolkit, extraStuff);
	}
}
