package pt.utl.ist.paws.common.ui.editor;

import net.sourceforge.landeria.domain.DomainObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input wrapping a domain object. Two inputs are equal when they wrap the same object.
 */
public class DomainEditorInput implements IEditorInput {
	private final DomainObject _object;

	public DomainEditorInput(DomainObject object) {
		_object = object;
	}

	/** The wrapped object when it is an instance of the class, null otherwise. */
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(_object) ? adapter.cast(_object) : null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return String.valueOf(_object);
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DomainEditorInput && ((DomainEditorInput) other)._object.equals(_object);
	}

	@Override
	public int hashCode() {
		return _object.hashCode();
	}
}
