// Replacement for Mylyn 2's DatePicker (no registry serves it), written from its callers.
package org.eclipse.mylyn.tasks.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

/**
 * A text field holding the date in the date pattern; an empty field means no date. Listeners
 * hear of every change of the date typed in.
 */
public class DatePicker extends Composite {
	private final Text _text;
	private final List<SelectionListener> _listeners = new ArrayList<SelectionListener>();
	private SimpleDateFormat _format;
	private Calendar _date;
	private boolean _showing;
	private final String _noDate;

	/**
	 * initialText is shown while there is no date; includeTimeOfDay is unused, the pattern alone
	 * decides what part of the date is kept.
	 */
	public DatePicker(Composite parent, int style, String initialText, boolean includeTimeOfDay) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		_text = new Text(this, style);
		_noDate = initialText;
		setDatePattern("yyyy-MM-dd");
		_text.addListener(SWT.Modify, this::textChanged);
		_text.addListener(SWT.FocusOut, e -> showDate());
	}

	private void textChanged(Event event) {
		if (_showing) {
			return;
		}
		Calendar date = null;
		String text = _text.getText().trim();
		if (!text.isEmpty()) {
			try {
				date = Calendar.getInstance();
				date.setTime(_format.parse(text));
			} catch (ParseException e) {
				// an unfinished or wrong text keeps the last date
				return;
			}
		}
		if (date == null ? _date == null : date.equals(_date)) {
			return;
		}
		_date = date;
		for (SelectionListener listener : new ArrayList<SelectionListener>(_listeners)) {
			listener.widgetSelected(new SelectionEvent(event));
		}
	}

	private void showDate() {
		String text = _date == null ? _noDate : _format.format(_date.getTime());
		_showing = true;
		_text.setText(text);
		_showing = false;
	}

	public void setDatePattern(String pattern) {
		_format = new SimpleDateFormat(pattern);
		_format.setLenient(false);
		showDate();
	}

	public void setDate(Calendar date) {
		_date = date;
		showDate();
	}

	/** @return the date shown, or null when the field is empty */
	public Calendar getDate() {
		return _date;
	}

	public void addPickerSelectionListener(SelectionListener listener) {
		_listeners.add(listener);
	}
}
