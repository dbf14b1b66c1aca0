/*
 * Empty abstract base class with no members or behavior of its own.
 */
package talnolor;

public abstract class AbstractViewBase {
}
