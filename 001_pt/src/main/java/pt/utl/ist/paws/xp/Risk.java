/*
 * Three risk levels, Low to High, held by a story.
 */
package pt.utl.ist.paws.xp;

public enum Risk {
    Low,
    Medium,
    High;
}
