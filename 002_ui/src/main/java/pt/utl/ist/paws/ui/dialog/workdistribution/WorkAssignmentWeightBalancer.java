/*
 * A JFace dialog that lets the user set a weight from 1 to 100 for each work assignment.
 * createDialogArea builds one row per assignment (performer label, scale, spinner and a percent
 * label) and records each scale in a map. Two listeners keep each scale and its spinner in step.
 * okPressed copies each scale's value into its bean's weight, so the beans change only through OK.
 */
package pt.utl.ist.paws.ui.dialog.workdistribution;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBean;

public class WorkAssignmentWeightBalancer extends Dialog {

    /**
     * Maps each assignment to the scale whose value becomes its weight. The map is filled in
     * createDialogArea, so okPressed relies on the dialog area having been built.
     */
    private final Map<WorkAssignmentBean, Scale> _scales;

    private final Set<WorkAssignmentBean> _parts;

    /**
     * Copies a scale's value into its paired spinner when the user moves the scale.
     */
    private class ValueUpdater implements SelectionListener {

        private final Spinner _value;

        public ValueUpdater(final Spinner value) {
            super();

            this._value = value;
        }

        public void widgetDefaultSelected(final SelectionEvent e) {
            // Nothing todo
        }

        public void widgetSelected(final SelectionEvent e) {
            this._value.setSelection(((Scale) e.getSource()).getSelection());
        }
    }

    /**
     * Copies the spinner's value into its paired scale on each text change, the opposite direction
     * to ValueUpdater.
     */
    private class WeightUpdater implements ModifyListener {

        private final Scale _weight;

        public WeightUpdater(final Scale weight) {
            super();

            this._weight = weight;
        }

        public void modifyText(final ModifyEvent e) {
            // In SWT, setting a scale's selection from code does not fire its selection listener,
            // so this update does not start the loop again through ValueUpdater.
            this._weight.setSelection(((Spinner) e.getSource()).getSelection());
        }
    }

    public WorkAssignmentWeightBalancer(final Shell shell, final Set<WorkAssignmentBean> parts) {
        super(shell);

        this._scales = new HashMap<WorkAssignmentBean, Scale>();
        this._parts = parts;
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);

        newShell.setText("Work Distribution");
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite composite = (Composite) super.createDialogArea(parent);

        // Four columns match the four widgets created per assignment, so each assignment takes
        // exactly one row.
        final GridLayout layout = new GridLayout(4, false);
        layout.marginHeight = 10;
        layout.marginWidth = 10;
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;

        composite.setLayout(layout);

        for (final WorkAssignmentBean part : this._parts) {
            final Label performer = new Label(composite, SWT.HORIZONTAL);
            performer.setText(part.getPerformerName());

            final Scale weight = new Scale(composite, SWT.HORIZONTAL);
            weight.setMinimum(1);
            weight.setMaximum(100);
            // Every scale starts at 5 and the spinner is seeded from it, so a new dialog shows 5
            // for every performer, whatever weight the bean already holds.
            weight.setSelection(5);
            weight.setLayoutData(new GridData(100, SWT.DEFAULT));

            this._scales.put(part, weight);

            final Spinner value = new Spinner(composite, SWT.BORDER);
            // The spinner uses the same 1 to 100 range as the scale, so a value copied from one
            // always fits the other.
            value.setMinimum(1);
            value.setMaximum(100);
            value.setSelection(weight.getSelection());
            value.setLayoutData(new GridData(30, SWT.DEFAULT));
            value.addModifyListener(new WeightUpdater(weight));

            final Label percent = new Label(composite, SWT.HORIZONTAL);
            // The percent sign is only a label. Weights are not normalised, so the rows need not
            // add up to 100.
            percent.setText("%");

            // This listener is attached after the spinner is created because it needs that
            // spinner.
            weight.addSelectionListener(new ValueUpdater(value));
        }

        return composite;
    }

    @Override
    protected void okPressed() {
        // Weights are read from the scales, which the listeners keep equal to the spinners.
        for (final Map.Entry<WorkAssignmentBean, Scale> entry : this._scales.entrySet()) {
            entry.getKey().setWeight(entry.getValue().getSelection());
        }

        // Setting OK before closing makes the caller's open() return Window.OK.
        this.setReturnCode(Window.OK);

        this.close();
    }
}
