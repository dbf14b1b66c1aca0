/*
 * Request exception subtype that carries a message and a required cause.
 */
package talnolor

class WrappedException(message: String, cause: Throwable) : RequestException2(message, cause)
