package pt.utl.ist.paws.core;

/**
 * Marks the domain objects made of children, reached through their "child" set.
 */
public interface PawsComposite {
}
