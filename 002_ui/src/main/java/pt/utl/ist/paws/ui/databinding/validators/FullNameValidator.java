/*
 * Validates a full name. Null or empty text is an error, fewer than two words after trimming is an
 * error, and surrounding spaces give only a warning.
 */
package pt.utl.ist.paws.ui.databinding.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FullNameValidator implements IValidator {
    public IStatus validate(final Object value) {
        final String name = (String) value;

        if ((name == null) || (name.equals(""))) {
            return ValidationStatus.error("Name can not be empty");
        } else {
            // This splits on single spaces, so "John  Smith" with two spaces yields an empty
            // middle part and counts as three parts.
            final String[] split = name.trim().split(" ");

            // Spaces at either end make no word, so " John" and "John " both fail here.
            if (split.length < 2) {
                return ValidationStatus.error("The name must have at least a first and last name");
            } else {
                // This is reached only with two or more words, so " John Smith" passes the word
                // check after trimming and is flagged here as a warning rather than an error.
                if (name.startsWith(" ") || name.endsWith(" ")) {
                    return ValidationStatus.warning("Carefull with white spaces at beggining or end");
                } else {
                    return Status.OK_STATUS;
                }
            }
        }
    }
}
