/*
 * An exception with a message and an optional cause, declared open so it can be subclassed.
 */
package talnolor

open class RequestException2(message: String, cause: Throwable? = null) : Exception(message, cause)
