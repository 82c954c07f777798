/*
 * Checks an e-mail string: null or empty text is an error, and so is text whose part after the
 * first '@' has no dot; anything else is OK.
 */
package pt.utl.ist.paws.ui.databinding.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class EmailValidator implements IValidator {
    public IStatus validate(final Object value) {
        final String email = (String) value;

        if ((email == null) || (email.equals(""))) {
            return ValidationStatus.error("Email can not be empty");
        } else {
            final String[] split = email.split("@");

            if ((split.length < 2) || (!split[1].contains("."))) {
                return ValidationStatus.error("Malformed e-mail address");
            } else {
                return Status.OK_STATUS;
            }
        }
    }
}
