/*
 * Coroutine context element that puts a fixed value into a ThreadLocal while a coroutine runs on a
 * thread and puts the previous value back when it leaves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadLocalKey

internal class ThreadLocalElement<T>(val value: T, val threadLocal: ThreadLocal<T>) : ThreadContextElement<T> {
    /**
     * Key derived from the ThreadLocal, so two elements for the same ThreadLocal replace each
     * other in a context.
     */
    override val key = ThreadLocalKey(threadLocal)

    override fun restoreThreadContext(context: CoroutineContext, oldState: T) {
        threadLocal.set(oldState)
    }

    override fun updateThreadContext(context: CoroutineContext): T {
        // The previous value is returned so that it comes back to restoreThreadContext as
        // oldState.
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState as T
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
