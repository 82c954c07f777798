/*
 * Rejects a null or empty password with an error status; any other string is accepted, even a
 * single space.
 */
package pt.utl.ist.paws.ui.databinding.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PasswordValidator implements IValidator {
    public IStatus validate(final Object value) {
        final String password = (String) value;
        return ((password == null) || (password.equals(""))) ? ValidationStatus.error("Password can not be empty")
                : Status.OK_STATUS;
    }
}
