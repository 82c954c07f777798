/*
 * Declares a checked exception type with no message, fields or constructors of its own.
 */
package pt.utl.ist.paws.ui.exception;

public class WrongPasswordException extends Exception {
}
