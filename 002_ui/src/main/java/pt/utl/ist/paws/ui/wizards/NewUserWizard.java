/*
 * Collects the details of a new user on a single wizard page and creates the person when the
 * wizard finishes. The page's text fields are bound to the wizard's shared PersonBean, each with
 * its own validator. The password confirmation field is only compared with the password and is
 * never bound. Every edit rechecks whether the page is complete, and Finish calls createPerson on
 * the bean. A known consistency failure shows a dialog and keeps the wizard open so the user can
 * correct the input.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.core.exception.consistency.EmailFormatException;
import pt.utl.ist.paws.core.exception.consistency.EmptyUsernameException;
import pt.utl.ist.paws.core.exception.consistency.InvalidPersonNameFormatException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueUsernameException;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.databinding.validators.EmailValidator;
import pt.utl.ist.paws.ui.databinding.validators.FullNameValidator;
import pt.utl.ist.paws.ui.databinding.validators.PasswordValidator;
import pt.utl.ist.paws.ui.databinding.validators.UsernameValidator;
import pt.utl.ist.paws.ui.wizards.beans.PersonBean;

public class NewUserWizard extends PawsWizard
{

	/**
	 * An inner, non-static class, so its bindings reach the enclosing wizard's _person; the page
	 * has to be created through a wizard instance, as addPages does.
	 */
	public class PersonDetailsPage extends PawsWizardPage
	{
		private Text _name;
		private Text _username;
		private Text _password;
		private Text _passwordConfirm;
		private Text _email;

		protected PersonDetailsPage()
		{
			super("details");

			setTitle("Personal Information");
			setDescription("Choose a unique name and a password. The name must have at least a first and last name. The email must be a valid one.");
			// Finish stays disabled until the modify listener sees every required field filled in.
			setPageComplete(false);
		}

		// The page is complete when every field is filled in and both passwords match
		private final Listener _modifyListener = new Listener()
		{
			public void handleEvent(Event event)
			{
				// An empty confirmation matches only an empty password, which the earlier check
				// already rejects; for example, password "abc" with confirmation "ab" keeps the
				// page incomplete.
				setPageComplete(!_name.getText().equals("") && !_username.getText().equals("")
						&& !_password.getText().equals("") && _passwordConfirm.getText().equals(_password.getText())
						&& !_email.getText().equals(""));
			};
		};

		public void createControl(Composite parent)
		{
			Composite control = new Composite(parent, SWT.NONE);
			// Two columns: each row is a label followed by its text field, and the field takes the
			// extra horizontal space.
			control.setLayout(new GridLayout(2, false));

			Label usernameLabel = new Label(control, SWT.HORIZONTAL);
			usernameLabel.setText("Username:");

			_username = new Text(control, SWT.BORDER);
			_context.bindTextInput(_username, _person, "username", new UsernameValidator());
			_username.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_username.addListener(SWT.Modify, _modifyListener);

			Label passwordLabel = new Label(control, SWT.HORIZONTAL);
			passwordLabel.setText("Password:");

			_password = new Text(control, SWT.PASSWORD | SWT.BORDER);
			_context.bindTextInput(_password, _person, "password", new PasswordValidator());
			_password.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_password.addListener(SWT.Modify, _modifyListener);

			Label passwordConfirmLabel = new Label(control, SWT.HORIZONTAL);
			passwordConfirmLabel.setText("Confirm Password:");

			// Not bound to the bean; this field exists only for the equality check in the modify
			// listener.
			_passwordConfirm = new Text(control, SWT.PASSWORD | SWT.BORDER);
			_passwordConfirm.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_passwordConfirm.addListener(SWT.Modify, _modifyListener);

			Label nameLabel = new Label(control, SWT.HORIZONTAL);
			nameLabel.setText("Full Name:");

			_name = new Text(control, SWT.BORDER);
			_context.bindTextInput(_name, _person, "name", new FullNameValidator());
			_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_name.addListener(SWT.Modify, _modifyListener);

			Label emailLabel = new Label(control, SWT.HORIZONTAL);
			emailLabel.setText("e-mail:");

			_email = new Text(control, SWT.BORDER);
			_context.bindTextInput(_email, _person, "email", new EmailValidator());
			_email.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_email.addListener(SWT.Modify, _modifyListener);

			setControl(control);

			// The page starts incomplete even if the bound fields already show values; only a
			// later edit runs the listener and can enable Finish.
			setPageComplete(false);
		}
	}

	private final PersonBean _person = new PersonBean();

	public NewUserWizard()
	{
		super();

		setWindowTitle("New User");
	}

	@Override
	public void addPages()
	{
		addPage(new PersonDetailsPage());
	}

	@Override
	public boolean performFinish()
	{
		try
		{
			_person.createPerson();
			return true;
		}
		catch (EmptyUsernameException e)
		{
			PawsMessageDialog.emptyUsernameException(getShell());
		}
		catch (NotUniqueUsernameException e)
		{
			PawsMessageDialog.notUniqueUsernameException(getShell());
		}
		catch (InvalidPersonNameFormatException e)
		{
			PawsMessageDialog.invalidPersonNameException(getShell());
		}
		catch (EmailFormatException e)
		{
			PawsMessageDialog.invalidEmailException(getShell());
		}
		catch (RequiredSlotException e)
		{
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		// Reached only after one of the caught exceptions has been reported; returning false keeps
		// the wizard open with the entered values.
		return false;
	}

}
