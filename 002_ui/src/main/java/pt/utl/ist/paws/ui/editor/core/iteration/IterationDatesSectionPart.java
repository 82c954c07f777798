/*
 * Edits an Iteration's start and end dates with two date pickers set on one row.
 * initializeComponents fills each picker from the iteration, or leaves it empty when that date is
 * null, and any pick marks the part dirty. doSave later reads both pickers back, cuts each date to
 * midnight and writes it to the iteration, or writes null for an empty picker. The pickers are
 * created in initializeComponents, so doSave relies on that having run first.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.mylyn.tasks.ui.DatePicker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.joda.time.DateMidnight;

import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Iteration;

public class IterationDatesSectionPart extends SaveableFormSectionPart<Iteration> {
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String END_DATE_LABEL = "End Date:";
	private static final String START_DATE_LABEL = "Start Date:";
	private static final String DURATION_SECTION = "Duration";

	private DatePicker _start;
    private DatePicker _end;

	public IterationDatesSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Iteration input) {
		super(parent, toolkit, page, input);
	}

    @Override
    public void doSave(IProgressMonitor monitor) {
    	super.doSave(monitor);
    	
        // Each date is cut to the start of its day in the default time zone, so a pick holding
        // 15:30 is stored as 00:00 of that same day; an empty picker clears the stored date
        // instead.
        Calendar start = _start.getDate();
        if(start == null) {
        	_input.setStart(null);
        } else {
        	_input.setStart(new DateMidnight(start.getTime()).toDate());
        }

        Calendar end = _end.getDate();
        if(end == null) {
        	_input.setEnd(null);
        } else {
        	_input.setEnd(new DateMidnight(end.getTime()).toDate());
        }
    }

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(DURATION_SECTION);

		// Four columns hold the start label, start picker, end label and end picker, so both dates
		// share a single row.
		client.setLayout(new GridLayout(4, false));
		
        // Defaults to the current time, but it is handed to the picker only when the iteration
        // already has a start date.
        Calendar start = Calendar.getInstance();
        toolkit.createLabel(client, START_DATE_LABEL);
        _start = new DatePicker(client, SWT.BORDER, "", false);

        // a cleared date is saved as null, so the picker is left empty then
        if (_input.getStart() != null) {
            start.setTime(_input.getStart());
        }
        _start.setDatePattern(DATE_FORMAT);
        if (_input.getStart() != null) {
            _start.setDate(start);
        }
        _start.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        // Marking the part dirty is what lets the editor offer a save, which in turn runs doSave
        // and copies the picked dates into the iteration.
        _start.addPickerSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                markDirty();
            }
        });

        Calendar end = Calendar.getInstance();
        toolkit.createLabel(client, END_DATE_LABEL);
        _end = new DatePicker(client, SWT.BORDER, "", false);

        if (_input.getEnd() != null) {
            end.setTime(_input.getEnd());
        }
        _end.setDatePattern(DATE_FORMAT);
        if (_input.getEnd() != null) {
            _end.setDate(end);
        }
        _end.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        _end.addPickerSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                markDirty();
            }
        });
	}
}
