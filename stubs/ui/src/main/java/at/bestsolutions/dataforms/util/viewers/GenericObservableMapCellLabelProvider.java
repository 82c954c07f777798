// Replacement for the dataforms GenericObservableMapCellLabelProvider (no registry serves it), written from its callers.
package at.bestsolutions.dataforms.util.viewers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

import pt.utl.ist.paws.ui.ImageTools;

/**
 * The cell shows the element's value in the observed map through a MessageFormat pattern, and
 * is updated when that value changes. Besides the MessageFormat types, "{0,image}" shows the
 * value's icon and no text, "{0,mytime}" shows hours as "3h" and a pattern ending in "image"
 * adds the row element's icon.
 */
public class GenericObservableMapCellLabelProvider extends ObservableMapCellLabelProvider {
	private static final String IMAGE = "image";
	private static final String VALUE_IMAGE = "{0,image}";
	private static final String TIME = "{0,mytime}";

	private final String _format;
	private final Map<Object, Image> _images = new HashMap<Object, Image>();

	public GenericObservableMapCellLabelProvider(IObservableMap attributeMap, String format) {
		super(attributeMap);
		_format = format;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		Object value = attributeMaps[0].get(element);
		String format = _format;
		Image image = null;
		if (format.equals(VALUE_IMAGE)) {
			format = "";
			image = value == null ? null : image(value, value);
		} else if (format.endsWith(IMAGE)) {
			format = format.substring(0, format.length() - IMAGE.length());
			image = image(element.getClass(), element);
		}
		if (value != null && format.contains(TIME)) {
			value = value + "h";
			format = format.replace(TIME, "{0}");
		}
		cell.setText(value == null ? "" : MessageFormat.format(format, value));
		cell.setImage(image);
	}

	/** ImageTools makes a new image on each call, so one image per key is kept until dispose. */
	private Image image(Object key, Object object) {
		if (!_images.containsKey(key)) {
			_images.put(key, ImageTools.getImage(object));
		}
		return _images.get(key);
	}

	@Override
	public void dispose() {
		for (Image image : _images.values()) {
			if (image != null) {
				image.dispose();
			}
		}
		super.dispose();
	}
}
