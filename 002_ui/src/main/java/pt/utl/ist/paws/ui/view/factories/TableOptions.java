/*
 * Immutable holder for a table's header-visibility and grid-line-visibility settings, fixed when
 * it is constructed.
 */
package pt.utl.ist.paws.ui.view.factories;

public class TableOptions {
	private final boolean _visibleHeaders;
	private final boolean _visibleLines;

	public TableOptions(boolean visibleHeaders, boolean visibleLines) {
		_visibleHeaders = visibleHeaders;
		_visibleLines = visibleLines;
	}
	
	public boolean isVisibleHeaders() {
		return _visibleHeaders;
	}

	public boolean isVisibleLines() {
		return _visibleLines;
	}
}
