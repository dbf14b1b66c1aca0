/*
 * Exception carrying only a message, derived from ResponseParseException.
 */
package talnolor

open class MessageException2 (message: String) : ResponseParseException(message)
