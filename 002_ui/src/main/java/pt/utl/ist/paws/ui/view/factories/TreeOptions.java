/*
 * Immutable holder for a tree viewer's header visibility, grid-line visibility and expand level,
 * all fixed when it is constructed.
 */
package pt.utl.ist.paws.ui.view.factories;

public class TreeOptions {
	private final boolean _visibleHeaders;
	private final boolean _visibleLines;
	/**
	 * The expand level is stored exactly as given, with no range check, so zero or negative values
	 * pass through unchanged.
	 */
	private final int _expandLevel;

	public TreeOptions(boolean visibleHeaders, boolean visibleLines, int expandLevel) {
		_visibleHeaders = visibleHeaders;
		_visibleLines = visibleLines;
		_expandLevel = expandLevel;
	}
	
	public boolean isVisibleHeaders() {
		return _visibleHeaders;
	}

	public boolean isVisibleLines() {
		return _visibleLines;
	}

	public int getExpandLevel() {
		return _expandLevel;
	}
}
