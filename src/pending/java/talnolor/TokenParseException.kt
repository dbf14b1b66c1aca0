/*
 * Exception for token parsing failures, carrying only a message.
 */
package talnolor

class TokenParseException(message: String) : MessageException(message)
