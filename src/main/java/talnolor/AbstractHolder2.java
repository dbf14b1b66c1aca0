/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package talnolor;

abstract public class AbstractHolder2 {
}
