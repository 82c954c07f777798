// Replacement for the dataforms TreeObservableSetCellLabelProvider (no registry serves it), written from its callers.
package at.bestsolutions.dataforms.util.viewers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

import pt.utl.ist.paws.ui.ImageTools;

/**
 * Labels each tree node with its text form and, when asked for, its icon.
 */
public class TreeObservableSetCellLabelProvider extends CellLabelProvider {
	private final boolean _showImage;
	private final Map<Class<?>, Image> _images = new HashMap<Class<?>, Image>();

	public TreeObservableSetCellLabelProvider(boolean showImage) {
		_showImage = showImage;
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		cell.setText(String.valueOf(element));
		if (_showImage) {
			if (!_images.containsKey(element.getClass())) {
				_images.put(element.getClass(), ImageTools.getImage(element));
			}
			cell.setImage(_images.get(element.getClass()));
		}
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
