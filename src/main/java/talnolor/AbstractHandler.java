/*
 * Empty abstract base with no members; subclasses share only this type.
 */
package talnolor;

public abstract class AbstractHandler {
}
