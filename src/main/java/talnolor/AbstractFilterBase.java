/*
 * Empty abstract class declaring no fields or methods of its own.
 */
package talnolor;

public abstract class AbstractFilterBase {

}
