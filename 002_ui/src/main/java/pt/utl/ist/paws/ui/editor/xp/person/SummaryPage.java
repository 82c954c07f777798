/*
 * Builds the "Summary" page of the person editor: one Details section with username, name, e-mail
 * and, only when the logged user is editing their own record, a password field. Username, name and
 * e-mail are bound to the person's properties through the part's context with validators. They are
 * editable only for the logged user's own record. Saving first runs the inherited save, then
 * writes an encrypted password if the field was changed. Consistency failures raised by the save
 * are turned into messages keyed by field name.
 */
package pt.utl.ist.paws.ui.editor.xp.person;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.exception.consistency.EmailFormatException;
import pt.utl.ist.paws.core.exception.consistency.EmptyUsernameException;
import pt.utl.ist.paws.core.exception.consistency.InvalidPersonNameFormatException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueUsernameException;
import pt.utl.ist.paws.ui.databinding.validators.EmailValidator;
import pt.utl.ist.paws.ui.databinding.validators.FullNameValidator;
import pt.utl.ist.paws.ui.databinding.validators.UsernameValidator;
import pt.utl.ist.paws.xp.XPPerson;

public class SummaryPage extends PawsFormPage implements IFormPage {
    private static final String PAGE_TITLE = "Summary";
    private static final String PAGE_ID = "summary";
 
    //security
    private final Person _logged = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
    
    public class DetailsSectionPart extends SaveableFormSectionPart<XPPerson> {
        /**
         * Placeholder text put in the password field; the real password is never shown, and this
         * value means "leave the stored password alone".
         */
        private static final String UNCHANGED_PASSWORD = "unchanged";

       private static final String EMAIL_TOOLTIP = "Valid e-mail of the person";

        private static final String EMAIL_LABEL = "e-mail:";

        private static final String NAME_TOOLTIP = "Full name of the person";

        private static final String NAME_LABEL = "Name:";

        private static final String PASSWORD_TOOLTIP = "Person's password";

        private static final String PASSWORD_LABEL = "Password:";

        private static final String USERNAME_TOOLTIP = "Person's unique username";

        private static final String USERNAME_LABEL = "Username:";

        private static final String DETAILS_SECTION = "Details";

        public DetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPPerson input) {
            super(parent, toolkit, page, input);
        }

        private Text _name;

        private Text _email;

        private Text _username;

        private Text _password;

        /**
         * The inherited save runs before the password step, so bound fields are handled first and
         * the password is written only after super.doSave returns.
         */
        @Override
        public void doSave(IProgressMonitor monitor) {
            super.doSave(monitor);
            // the password field only exists when the logged user edits himself
            if(_password != null && !_password.getText().equals(UNCHANGED_PASSWORD)){
                // Example: a field still reading "unchanged" writes nothing, while typing "abc"
                // stores SecurityTools.encryptPassword("abc"), never the plain text.
                _input.setPassword(SecurityTools.encryptPassword(_password.getText()));
            }
        }
        
        /**
         * Lays out a two-column grid where each row is a label followed by its control, in the
         * order username, optional password, name, e-mail.
         */
        protected void initializeComponents(FormToolkit toolkit, Composite client) {

            getSection().setText(DETAILS_SECTION);
            client.setLayout(new GridLayout(2, false));

            toolkit.createLabel(client, USERNAME_LABEL);
            _username = createText(client, SWT.BORDER);
            // The validator checks the typed username before it reaches the person's "username"
            // property; name and e-mail below follow the same pattern.
            _context.bindTextInput(_username, _input, "username", new UsernameValidator());
            // Another user's record can be viewed but not edited, because editability depends on
            // whether the logged user is the input person.
            _username.setEditable(_logged.equals(_input));
            _username.setToolTipText(USERNAME_TOOLTIP);
            _username.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            
            // The password row is created only for the user's own record, which leaves _password
            // null for everyone else and drives the null check in doSave.
            if(_logged.equals(_input)){
                toolkit.createLabel(client, PASSWORD_LABEL);
                _password = createText(client, SWT.BORDER | SWT.PASSWORD);
                _password.setText(UNCHANGED_PASSWORD);
                // The password is not bound to the person, so modifications must mark the part
                // dirty by hand or the editor would not offer a save.
                _password.addListener(SWT.Modify, e -> markDirty());
                _password.setToolTipText(PASSWORD_TOOLTIP);
                _password.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            }
            
            toolkit.createLabel(client, NAME_LABEL);
            _name = createText(client, SWT.BORDER);
            _context.bindTextInput(_name, _input, "name", new FullNameValidator());
            _name.setEditable(_logged.equals(_input));
            _name.setToolTipText(NAME_TOOLTIP);
            _name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            toolkit.createLabel(client, EMAIL_LABEL);
            _email = createText(client, SWT.BORDER);
            _context.bindTextInput(_email, _input, "email", new EmailValidator());
            _email.setEditable(_logged.equals(_input));
            _email.setToolTipText(EMAIL_TOOLTIP);
            _email.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        }

    }

    public SummaryPage(FormEditor editor) throws PartInitException {
        super(editor, PAGE_ID, PAGE_TITLE);
    }

    /**
     * Known consistency failures are caught one by one and reported against their field key
     * ("username", "name", "email"); any other ConsistencyException falls through to the generic
     * message built from the exception itself.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        try { 
            super.doSave(monitor);
        } catch (EmptyUsernameException e) {
            addConsistencyErrorMessage("username", "Username can not be empty");
        } catch (NotUniqueUsernameException e) {
            addConsistencyErrorMessage("username", "Username must be unique");
        } catch (InvalidPersonNameFormatException e) {
            addConsistencyErrorMessage("name", "Invalid name");
        } catch (EmailFormatException e) {
            addConsistencyErrorMessage("email", "Email must be a valid one, like: <something>@<something>.<something>");
        } catch (ConsistencyException e) {
            addConsistencyErrorMessage(e);
        }
    }

    @Override
    protected void createFormContent(IManagedForm managedForm) {
        super.createFormContent(managedForm);
        FormToolkit toolkit = managedForm.getToolkit();
        Composite parent = managedForm.getForm().getBody();
        parent.setLayout(new GridLayout(1, false));

        // The same adapter lookup as PersonEditor.getInput, so this page edits the same person
        // instance the editor header listens to.
        XPPerson person = (XPPerson) getEditorInput().getAdapter(XPPerson.class);

        DetailsSectionPart detailsSection = new DetailsSectionPart(parent, toolkit, getSite().getPage(), person);
        detailsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Adding the section to the managed form makes it take part in the form's dirty and save
        // handling.
        getManagedForm().addPart(detailsSection);
    }

}
