package pt.utl.ist.paws.core.exception.deletion;

/**
 * Thrown when an object is asked to delete itself while its state or its links do not permit it.
 */
public class DeleteException extends RuntimeException {
	public DeleteException() {
		super("The element state does not permit deletion.");
	}
}
