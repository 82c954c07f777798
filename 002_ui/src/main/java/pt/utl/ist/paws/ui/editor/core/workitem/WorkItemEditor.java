/*
 * Keeps a work-item editor's form title in the shape "[state] type: name" while the editor is
 * open. When the header is built, the form is captured and a listener is registered on the input's
 * "state" property. Each state change rewrites the title, and dispose unregisters the listener.
 */
package pt.utl.ist.paws.ui.editor.core.workitem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Form;

import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.editor.core.workdefinition.WorkDefinitionEditor;

public abstract class WorkItemEditor extends WorkDefinitionEditor<WorkItem> implements IEditorPart {

	// ----------------------------------------------------------------------
	// Members
	// ----------------------------------------------------------------------

	private Form _form;
	/**
	 * Rebuilds the title from the input's current name whenever "state" changes. It relies on
	 * _form having been set in createHeaderContents before any event arrives.
	 */
	private final PropertyChangeListener _stateUpdater = new PropertyChangeListener() {
		
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateFormText(_form, getInput().getName());		
		}
	};

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------

	public WorkItemEditor() {
		super();
	}

	// ----------------------------------------------------------------------
	// Methods
	// ----------------------------------------------------------------------
	
	@Override
	protected void createHeaderContents(IManagedForm headerForm) {
		super.createHeaderContents(headerForm);
		// Kept in a field so the listener, which receives no form of its own, can update the title
		// later.
		_form = headerForm.getForm().getForm();
		getInput().addPropertyChangeListener("state", _stateUpdater);
	}

	@Override
	public void dispose() {
		// Unregisters before the base dispose, so later state changes no longer call back into
		// this editor's form.
		getInput().removePropertyChangeListener("state", _stateUpdater);
		super.dispose();
	}

	@Override
	protected void updateFormText(Form form, String inputName) {
		// Example: state Implementation, type name Story and input name Login give
		// "[Implementation] Story: Login".
		form.setText("[" + getInput().getState() + "] " +
				getInput().getTypeName() + ": " +
				inputName);
	}
}
