/*
 * An unchecked exception that carries only a message and no cause.
 */
package talnolor

class MessageException(message: String) : RuntimeException(message)
