/*
 * Declares a checked exception type that adds nothing to Exception.
 */
package talnolor;

public final class AppException extends Exception {
}
