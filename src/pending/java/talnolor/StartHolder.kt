/*
 * A PressAware holder that keeps a start state and adds no members of its own.
 */
package talnolor

class StartHolder(val start: StartState) : PressAware
