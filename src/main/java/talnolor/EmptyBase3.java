/*
 * An abstract class with no members, usable only as a base type.
 */
package talnolor;

public abstract class EmptyBase3 {
}
