/*
 * An abstract class with no members of its own.
 */
package talnolor;

public abstract class EmptyBase {
}
