/*
 * A wizard page that edits a StoryBean's name and description through two bound text fields and is
 * complete only while the summary is non-empty. The caller supplies the bean, so a wizard can
 * prefill it before the page is built.
 */
package pt.utl.ist.paws.ui.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.ui.wizards.beans.StoryBean;

public class StoryDetailsPage extends PawsWizardPage
{
	private Text _name;
	private Text _description;

	private final StoryBean _bean;

	public StoryDetailsPage(StoryBean bean)
	{
		super("story details");
		_bean = bean;
		// Stays disabled until createControl rechecks the summary.
		setPageComplete(false);
	}

	// The page is complete once a summary has been entered
	private final Listener _modifyListener = new Listener()
	{
		public void handleEvent(Event event)
		{
			setPageComplete(!_name.getText().equals(""));
		};
	};

	public void createControl(Composite parent)
	{
		Composite control = new Composite(parent, SWT.NONE);
		// The summary shares a row with its label, while the description label and field each span
		// both columns.
		control.setLayout(new GridLayout(2, false));

		Label nameLabel = new Label(control, SWT.HORIZONTAL);
		nameLabel.setText("Summary:");

		_name = new Text(control, SWT.BORDER);
		_context.bindTextInput(_name, _bean, "name");
		_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		_name.addListener(SWT.Modify, _modifyListener);

		Label descriptionLabel = new Label(control, SWT.HORIZONTAL);
		descriptionLabel.setText("Description:");
		descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		// The field grows with the page in both directions.
		_description = new Text(control, SWT.BORDER | SWT.WRAP);
		_context.bindTextInput(_description, _bean, "description");
		_description.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		// Editing the description also reruns the check, though only the summary decides
		// completeness.
		_description.addListener(SWT.Modify, _modifyListener);

		setControl(control);

		// Completeness follows the summary the bean already holds; later edits update it through
		// the listener.
		setPageComplete(!_name.getText().equals(""));
	}

}
