package pt.utl.ist.paws.common.beans2;

/**
 * A set whose edits are kept until save() writes them to the domain, inside the caller's
 * transaction.
 */
public interface DomainSet {
	void save();
}
