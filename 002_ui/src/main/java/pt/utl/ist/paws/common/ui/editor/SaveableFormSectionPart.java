package pt.utl.ist.paws.common.ui.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.beans2.DomainSet;

/**
 * Section part whose bound edits and viewer set changes are kept until the page saves it.
 */
public abstract class SaveableFormSectionPart<T> extends DefaultFormSectionPart<T> {
	private final List<StructuredViewer> _viewers = new ArrayList<StructuredViewer>();

	public SaveableFormSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, T input) {
		super(parent, toolkit, page, input);
	}

	public SaveableFormSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, T input, int sectionStyle) {
		super(parent, toolkit, page, input, sectionStyle);
	}

	/**
	 * Writes the bound edits and saves the viewers' domain sets. Runs inside the page's save
	 * transaction.
	 */
	public void doSave(IProgressMonitor monitor) {
		_context.updateModels();
		for (StructuredViewer viewer : _viewers) {
			if (viewer.getInput() instanceof DomainSet) {
				((DomainSet) viewer.getInput()).save();
			}
		}
	}

	/** Only a save clears the part: the editor's page switches commit without saving. */
	@Override
	public void commit(boolean onSave) {
		if (onSave) {
			super.commit(onSave);
			_context.clear();
		}
	}

	/** The viewer's input is saved with the part when it is a DomainSet. */
	protected void addViewer(StructuredViewer viewer) {
		_viewers.add(viewer);
	}

	protected Text createText(Composite parent, int style) {
		return _toolkit.createText(parent, "", style);
	}

	protected CCombo createCombo(Composite parent) {
		CCombo combo = new CCombo(parent, SWT.READ_ONLY | SWT.BORDER);
		_toolkit.adapt(combo, true, false);
		return combo;
	}

	protected Spinner createSpinner(Composite parent, int min, int max) {
		Spinner spinner = new Spinner(parent, SWT.BORDER);
		spinner.setMinimum(min);
		spinner.setMaximum(max);
		_toolkit.adapt(spinner, true, false);
		return spinner;
	}
}
