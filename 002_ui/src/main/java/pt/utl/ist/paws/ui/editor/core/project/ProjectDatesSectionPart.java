/*
 * Edits a project's start date in one form section. A date picker is filled from the project's
 * current start, and picking a date marks the section dirty. On save, the base class's save runs
 * first. The start is then set to midnight of the picked day, or cleared when the picker holds no
 * date.
 */
package pt.utl.ist.paws.ui.editor.core.project;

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
import pt.utl.ist.paws.core.Project;

public class ProjectDatesSectionPart extends SaveableFormSectionPart<Project> {
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String START_DATE_LABEL = "Start Date:";
	private static final String DATES_SECTION = "Dates";
	
	/**
	 * Created in initializeComponents and read in doSave, so saving relies on the components
	 * having been built.
	 */
	private DatePicker _start;
	
	public ProjectDatesSectionPart(Composite parent, FormToolkit toolkit,
			IWorkbenchPage page, Project input) {
		
		super(parent, toolkit, page, input);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		
		super.doSave(monitor);
		
		Calendar start = _start.getDate();
		if (start == null) {
			_input.setStart(null);
		}
		else {
			// DateMidnight keeps only the day, in the default time zone, so a picked value of
			// 14:30 is stored as 00:00 of that same day.
			_input.setStart(new DateMidnight(start.getTime()).toDate());
		}
	}


	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		

		getSection().setText(DATES_SECTION);
			
		client.setLayout(new GridLayout(4, false));
			
		Calendar cal = Calendar.getInstance();

		toolkit.createLabel(client, START_DATE_LABEL);
		_start = new DatePicker(client, SWT.BORDER, "", false);
		cal.setTime(_input.getStart());
		_start.setDatePattern(DATE_FORMAT);
		_start.setDate(cal);
		_start.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		// Marking the part dirty is how the editor learns of the change, which later leads to
		// doSave.
		_start.addPickerSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				markDirty();
			}});
		
	}


		

		
}
