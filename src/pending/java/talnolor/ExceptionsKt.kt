/*
 * Throwable helpers: one adds a suppressed exception through PlatformSupport unless it is the same
 * object, the other renders the stack trace as a string.
 */
package talnolor

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) {
        PlatformSupport.IMPLEMENTATION.addSuppressed(this, exception)
    }
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    this.printStackTrace(pw)
    // Flushes the writer so the buffer holds the whole trace before it is read.
    pw.flush()
    return sw.toString()
}
