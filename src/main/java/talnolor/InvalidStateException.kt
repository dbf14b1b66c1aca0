/*
 * An IllegalStateException whose message is the constructor argument.
 */
package talnolor

class InvalidStateException(override val message: String) : IllegalStateException()
