/*
 * Three value levels, Low to High, held by a story.
 */
package pt.utl.ist.paws.xp;

public enum Value {
    Low,
    Medium,
    High;
}
