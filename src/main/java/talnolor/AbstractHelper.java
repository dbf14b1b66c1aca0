/*
 * Declares an empty abstract base type with no fields or methods.
 */
package talnolor;

public abstract class AbstractHelper {
}
