/*
 * Wraps a PressEvent as a PressAware and adds no members of its own.
 */
package talnolor

class PressListener (val press: PressEvent) : PressAware {

}
