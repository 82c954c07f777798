/*
 * Supplies XP-story columns as static helpers over the inherited createColumn. Each helper passes
 * an alignment, a width, a header label, the element set, XPStory as the bean class, a property
 * name and a format pattern. Risk and value use a "{0,image}" pattern and a centred width of 50.
 * Theme and type use plain "{0}" text, left aligned, and theme's width is chosen by the caller.
 */
package pt.utl.ist.paws.ui.view.xp.story;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.ui.view.core.workitem.WorkItemColumnFactory;
import pt.utl.ist.paws.xp.XPStory;

public class XPStoryColumnFactory extends WorkItemColumnFactory {

	private static final String VALUE_LABEL = "Value";
	private static final String STORY_TYPE_LABEL = "Type";
	private static final String THEME_LABEL = "Theme";
	private static final String RISK_LABEL = "Risk";
	private static final String CLIENT_LABEL = "Client";

	public static ViewerColumn createRiskColumn(ColumnViewer viewer, IObservableSet elements){
		// Centred at width 50 and bound to the "risk" property; its "{0,image}" pattern differs
		// from the text columns.
		return createColumn(viewer, SWT.CENTER, 50, RISK_LABEL, elements, XPStory.class, "risk", "{0,image}");
	}
	
	public static ViewerColumn createThemeColumn(ColumnViewer viewer, IObservableSet elements, int width){
		// Width is a parameter; both story tables shown pass 100.
		return createColumn(viewer, SWT.LEFT, width, THEME_LABEL, elements, XPStory.class, "theme", "{0}");	
	}

	public static ViewerColumn createTypeColumn(ColumnViewer viewer, IObservableSet elements){
		// Fixed at width 100 and bound to the story's "type" property.
		return createColumn(viewer, SWT.LEFT, 100, STORY_TYPE_LABEL, elements, XPStory.class, "type", "{0}");	
	}

	public static ViewerColumn createValueColumn(ColumnViewer viewer, IObservableSet elements){
		// Uses the same centred 50-wide "{0,image}" layout as the risk column, bound to "value".
		return createColumn(viewer, SWT.CENTER, 50, VALUE_LABEL, elements, XPStory.class, "value", "{0,image}");
	}
	
	public static ViewerColumn createClientColumn(ColumnViewer viewer, IObservableSet elements){
		// Centred at width 50, bound to "client" and shown with the plain "{0}" pattern.
		return createColumn(viewer, SWT.CENTER, 50, CLIENT_LABEL, elements, XPStory.class, "client", "{0}");
	}
	
}
