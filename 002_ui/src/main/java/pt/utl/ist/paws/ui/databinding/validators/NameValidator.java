/*
 * Rejects a null or empty name with an error status and accepts anything else, including text made
 * only of spaces.
 */
package pt.utl.ist.paws.ui.databinding.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class NameValidator implements IValidator {
    public IStatus validate(final Object value) {
        // The cast requires the bound value to be a String or null.
        final String name = (String) value;
        return ((name == null) || (name.equals(""))) ? ValidationStatus.error("Name can not be empty")
                : Status.OK_STATUS;
    }
}
