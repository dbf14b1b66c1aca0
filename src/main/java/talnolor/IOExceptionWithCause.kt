/*
 * An IOException with a message and an optional cause, absent by default.
 */
package talnolor

import java.io.IOException

class IOExceptionWithCause(
    message: String, cause: Throwable? = null
) : IOException(message, cause)
