/*
 * An IllegalArgumentException that wraps a cause; its message comes from that cause.
 */
package talnolor

class WrappedIllegalArgumentException(
    cause: Throwable,
) : IllegalArgumentException(cause)
