/*
 * Wraps an Okio Timeout and passes every timeout and deadline query or change straight to a
 * replaceable delegate, so the wrapper keeps no timeout state of its own.
 */
package talnolor

import okio.Timeout
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A [Timeout] foundation which allows delegating all calls to another [Timeout].
 */
internal open class ForwardingTimeout(delegate: Timeout) : Timeout()
{
    var delegate: Timeout = delegate
        private set

    /**
     * Returns this wrapper so the swap can be chained; every later call goes to the new delegate.
     */
    fun setDelegate(delegate: Timeout): ForwardingTimeout
        = apply { this.delegate = delegate }

    override fun hasDeadline(): Boolean = delegate.hasDeadline()

    override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()

    /**
     * These setters return whatever the delegate returns, not this wrapper.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = delegate.deadlineNanoTime(deadlineNanoTime)

    override fun clearTimeout(): Timeout = delegate.clearTimeout()

    override fun clearDeadline(): Timeout = delegate.clearDeadline()

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()
}
