/*
 * Abstract base class that declares no members, so it only serves as a common supertype.
 */
package talnolor;

public abstract class AbstractLayoutHolder {
}
