package pt.utl.ist.paws.common.ui;

import java.beans.PropertyChangeListener;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.IObservableCollection;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Binds widgets to bean properties, read through their getters and followed through
 * addPropertyChangeListener(String, PropertyChangeListener). Property changes always reach the
 * widgets at once. A user edit is written at once when the context has no edit listener (wizards);
 * otherwise the listener runs (it marks the part dirty) and the edit waits for updateModels.
 */
public class BindingContext {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private final Runnable _edited;
	/** The write of each edited widget, kept until clear. */
	private final Map<Widget, Runnable> _pending = new LinkedHashMap<Widget, Runnable>();
	/** The elements behind the items of each combo or list. */
	private final Map<Widget, List<Object>> _items = new HashMap<Widget, List<Object>>();
	private final Map<Widget, Runnable> _selections = new HashMap<Widget, Runnable>();
	/** Set while a property value is shown, so that the widget's own events are not taken as edits. */
	private boolean _updating;

	public BindingContext(Runnable edited) {
		_edited = edited;
	}

	/** Writes every pending edit to its bean. */
	public void updateModels() {
		for (Runnable write : _pending.values()) {
			write.run();
		}
	}

	/** Drops the pending edits, once they are saved. */
	public void clear() {
		_pending.clear();
	}

	public void bindTextInput(Text text, Object bean, String property) {
		bindTextInput(text, bean, property, null);
	}

	/** An edit the validator finds in error is not written; the field shows the validator's message until the text is valid. */
	public void bindTextInput(final Text text, final Object bean, final String property, final IValidator validator) {
		follow(text, bean, property, () -> {
			String value = string(get(bean, property));
			if (!value.equals(text.getText())) {
				text.setText(value);
			}
		});
		if (validator != null) {
			final ControlDecoration decoration = new ControlDecoration(text, SWT.TOP | SWT.LEFT);
			decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage());
			decoration.hide();
			text.addListener(SWT.Modify, e -> {
				IStatus status = validator.validate(text.getText());
				boolean refused = status.getSeverity() == IStatus.ERROR;
				decoration.setDescriptionText(refused ? status.getMessage() : null);
				if (refused) {
					decoration.show();
				} else {
					decoration.hide();
				}
			});
		}
		text.addListener(SWT.Modify, e -> edited(text, () -> {
			if (validator == null || validator.validate(text.getText()).getSeverity() != IStatus.ERROR) {
				set(bean, property, text.getText());
			}
		}));
	}

	public void bindTextOutput(final Label label, final Object bean, final String property) {
		follow(label, bean, property, () -> show(label, string(get(bean, property))));
	}

	/** Shows a number of hours. */
	public void bindTimeOutput(final Label label, final Object bean, final String property) {
		follow(label, bean, property, () -> {
			Object hours = get(bean, property);
			show(label, hours == null ? "" : hours + "h");
		});
	}

	/** Creates a label showing the date property as yyyy-MM-dd. */
	public Label createDateOutput(Composite parent, final Object bean, final String property, int style) {
		final Label label = new Label(parent, style);
		label.setBackground(parent.getBackground());
		follow(label, bean, property, () -> {
			Date date = (Date) get(bean, property);
			show(label, date == null ? "" : DATE_FORMAT.format(date));
		});
		return label;
	}

	public void bindMax(final ProgressBar bar, final Object bean, final String property) {
		follow(bar, bean, property, () -> bar.setMaximum(integer(get(bean, property))));
	}

	public void bindSelectionInput(final ProgressBar bar, final Object bean, final String property) {
		follow(bar, bean, property, () -> bar.setSelection(integer(get(bean, property))));
	}

	public void bindSelectionInput(final Spinner spinner, final Object bean, final String property) {
		follow(spinner, bean, property, () -> {
			Object value = get(bean, property);
			if (value != null) {
				spinner.setSelection(integer(value));
			}
		});
		spinner.addListener(SWT.Modify, e -> edited(spinner, () -> set(bean, property, spinner.getSelection())));
	}

	public void bindDateTimeInput(final DateTime dateTime, final Object bean, final String property) {
		follow(dateTime, bean, property, () -> {
			Date date = (Date) get(bean, property);
			if (date != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				dateTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
		});
		dateTime.addListener(SWT.Selection, e -> edited(dateTime, () -> set(bean, property,
				new GregorianCalendar(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay()).getTime())));
	}

	/** Fills a CCombo or List with the elements of the collection and follows its changes. */
	public void bindItemsObservableList(final Control widget, final IObservableCollection<?> items, Class<?> type) {
		final IChangeListener listener = e -> {
			if (!widget.isDisposed()) {
				items(widget, new ArrayList<Object>(items));
			}
		};
		items(widget, new ArrayList<Object>(items));
		items.addChangeListener(listener);
		widget.addListener(SWT.Dispose, e -> items.removeChangeListener(listener));
	}

	/** Fills a CCombo or List with the elements the bean's collection property holds now. */
	public void bindItemsList(Control widget, Object bean, String property, Class<?> type) {
		items(widget, new ArrayList<Object>((Collection<?>) get(bean, property)));
	}

	/** Binds the selected element of a CCombo or List, once its items are bound. */
	public void bindSelectionInput(Control widget, Object bean, String property, Class<?> type) {
		bindSelectionInput(widget, bean, property, null, null);
	}

	/** The converters map the selected item's text to the property value and back. */
	public void bindSelectionInput(final Control widget, final Object bean, final String property, final IConverter targetToModel,
			final IConverter modelToTarget) {
		Runnable show = () -> select(widget, index(widget, get(bean, property), modelToTarget));
		_selections.put(widget, show);
		follow(widget, bean, property, show);
		widget.addListener(SWT.Selection, e -> edited(widget, () -> {
			int index = widget instanceof CCombo ? ((CCombo) widget).getSelectionIndex()
					: ((org.eclipse.swt.widgets.List) widget).getSelectionIndex();
			Object element = index < 0 ? null : _items.get(widget).get(index);
			set(bean, property, targetToModel == null || element == null ? element : targetToModel.convert(string(element)));
		}));
	}

	private void items(Control widget, List<Object> elements) {
		_items.put(widget, elements);
		String[] labels = elements.stream().map(BindingContext::string).toArray(String[]::new);
		if (widget instanceof CCombo) {
			((CCombo) widget).setItems(labels);
		} else {
			((org.eclipse.swt.widgets.List) widget).setItems(labels);
		}
		if (_selections.containsKey(widget)) {
			show(_selections.get(widget));
		}
	}

	private int index(Control widget, Object value, IConverter modelToTarget) {
		List<Object> elements = _items.get(widget);
		if (modelToTarget == null) {
			return elements.indexOf(value);
		}
		Object text = modelToTarget.convert(value);
		for (int i = 0; i < elements.size(); i++) {
			if (string(elements.get(i)).equals(text)) {
				return i;
			}
		}
		return -1;
	}

	private static void select(Control widget, int index) {
		if (widget instanceof CCombo) {
			if (index < 0) {
				((CCombo) widget).setText("");
			} else {
				((CCombo) widget).select(index);
			}
		} else if (index < 0) {
			((org.eclipse.swt.widgets.List) widget).deselectAll();
		} else {
			((org.eclipse.swt.widgets.List) widget).select(index);
		}
	}

	/** Shows the property now and again on each of its changes, until the widget is disposed. */
	private void follow(final Widget widget, final Object bean, final String property, final Runnable show) {
		show(show);
		final PropertyChangeListener listener = e -> {
			if (!widget.isDisposed()) {
				show(show);
			}
		};
		Method add = method(bean, "addPropertyChangeListener", 2);
		if (add != null) {
			invoke(add, bean, property, listener);
			widget.addListener(SWT.Dispose, e -> invoke(method(bean, "removePropertyChangeListener", 2), bean, property, listener));
		}
	}

	private void show(Runnable show) {
		_updating = true;
		try {
			show.run();
		} finally {
			_updating = false;
		}
	}

	private static void show(Label label, String text) {
		label.setText(text);
		label.requestLayout();
	}

	private void edited(Widget widget, Runnable write) {
		if (_updating) {
			return;
		}
		if (_edited == null) {
			write.run();
		} else {
			_pending.put(widget, write);
			_edited.run();
		}
	}

	private static String string(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static int integer(Object value) {
		return value == null ? 0 : ((Number) value).intValue();
	}

	private static Object get(Object bean, String property) {
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		Method getter = method(bean, "get" + name, 0);
		return invoke(getter != null ? getter : method(bean, "is" + name, 0), bean);
	}

	/** Uses the setter whose parameter takes the value; text given to a number setter is parsed. */
	private static void set(Object bean, String property, Object value) {
		String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method setter : bean.getClass().getMethods()) {
			if (setter.getName().equals(name) && setter.getParameterCount() == 1) {
				Class<?> type = MethodType.methodType(setter.getParameterTypes()[0]).wrap().returnType();
				Object argument = value instanceof String && type == Integer.class ? Integer.valueOf((String) value) : value;
				if (argument == null ? !setter.getParameterTypes()[0].isPrimitive() : type.isInstance(argument)) {
					invoke(setter, bean, argument);
					return;
				}
			}
		}
		throw new IllegalArgumentException("No setter for " + property + " in " + bean.getClass().getName());
	}

	private static Method method(Object bean, String name, int parameters) {
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == parameters) {
				return method;
			}
		}
		return null;
	}

	private static Object invoke(Method method, Object bean, Object... arguments) {
		try {
			method.setAccessible(true);
			return method.invoke(bean, arguments);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
