/*
 * Empty abstract base type with no members, serving only as a common supertype.
 */
package talnolor;

public abstract class AbstractHolder {
}
