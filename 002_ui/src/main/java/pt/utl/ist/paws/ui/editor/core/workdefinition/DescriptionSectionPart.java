/*
 * Gives the editor a section with one multi-line text field that wraps and scrolls vertically,
 * bound to the work definition's description and saved through the saveable base part.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.WorkDefinition;

public class DescriptionSectionPart extends SaveableFormSectionPart<WorkDefinition> {
	private static final String DESCRIPTION_LABEL = "Description";
	private static final int DESCRIPTION_WIDTH = 500;
	private static final int DESCRIPTION_HEIGHT = 150;

	public DescriptionSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, WorkDefinition input) {
		super(parent, toolkit, page, input);
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(DESCRIPTION_LABEL);
		client.setLayout(new GridLayout(1, false));

		// The field fills space in both directions. Its hints of 500 by 150 pixels set the
		// preferred size before any extra space is shared out.
		GridData descriptionGridData = new GridData(GridData.FILL, GridData.FILL, true, true);
		descriptionGridData.widthHint = DESCRIPTION_WIDTH;
		descriptionGridData.heightHint = DESCRIPTION_HEIGHT;
		Text description = createText(client, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		// Binding the field to the "description" property makes edits flow to the input rather
		// than only staying in the widget.
		_context.bindTextInput(description, _input, "description");
		description.setLayoutData(descriptionGridData);
	}

}
