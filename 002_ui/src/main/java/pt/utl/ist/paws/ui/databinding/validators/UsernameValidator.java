/*
 * Requires a non-empty username and returns a warning, not an error, when it contains a space.
 */
package pt.utl.ist.paws.ui.databinding.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class UsernameValidator implements IValidator {
    public IStatus validate(final Object value) {
        final String username = (String) value;

        if ((username == null) || (username.equals(""))) {
            return ValidationStatus.error("Username can not be empty");
        } else {
            // Only the space character is checked, so tabs and other whitespace pass as OK.
            if (username.contains(" ")) {
                return ValidationStatus.warning("Username should not contain spaces");
            } else {
                return Status.OK_STATUS;
            }
        }
    }
}
