// Replacement for Mylyn's EditorUtil (no registry serves it), written from its callers.
package org.eclipse.mylyn.internal.tasks.ui.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.SharedScrolledComposite;

public class EditorUtil {
	/** Expands or collapses the composite and lays out the form around it again. */
	public static void toggleExpandableComposite(boolean expanded, ExpandableComposite composite) {
		composite.setExpanded(expanded);
		for (Composite parent = composite.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof SharedScrolledComposite) {
				((SharedScrolledComposite) parent).reflow(true);
				return;
			}
		}
	}
}
