/*
 * Sends every read, close and timeout call unchanged to the wrapped source. Subclasses override
 * only the calls they change.
 */
package talnolor

import okio.Buffer
import okio.Source
import okio.Timeout

abstract class ForwardingSource(val delegate: Source) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        return delegate.read(sink, byteCount)
    }

    override fun close() {
        delegate.close()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    /**
     * A subclass named X wrapping source S prints as "X(S)".
     */
    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate + ")"
    }
}
