/*
 * Keeps a work-definition editor's tab name and header title in step with the input's name.
 * createHeaderContents sets both once and then subscribes to changes of the "name" property.
 * dispose unsubscribes before the superclass disposes.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Form;

import pt.utl.ist.paws.common.ui.editor.PawsSharedHeaderFormEditor;
import pt.utl.ist.paws.core.WorkDefinition;

public abstract class WorkDefinitionEditor<Type extends WorkDefinition> extends PawsSharedHeaderFormEditor<Type> {
	private static final Font TITLE_FONT = JFaceResources.getBannerFont();

	private Form _form;

	/**
	 * On each rename, both the tab label and the form title take the new value from the event.
	 */
	private final PropertyChangeListener _nameListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			WorkDefinitionEditor.this.setPartName((String) evt.getNewValue());
			updateFormText(_form, (String) evt.getNewValue());
		}
	};

	@Override
	protected void createHeaderContents(IManagedForm headerForm) {
		super.createHeaderContents(headerForm);

		// The form is kept so the listener can retitle it later.
		_form = headerForm.getForm().getForm();
		this.setPartName(getInput().getName());
		updateFormText(_form, getInput().getName());

		getInput().addPropertyChangeListener("name", _nameListener);
	}

	@Override
	public void dispose() {
		getInput().removePropertyChangeListener("name", _nameListener);
		super.dispose();
	}

	protected void updateFormText(Form form, String inputName) {
		// The title is the type name, a colon and the name: type name Task with name Build gives
		// "Task: Build".
		form.setText(getInput().getTypeName() + ": " + inputName);
	}
}
