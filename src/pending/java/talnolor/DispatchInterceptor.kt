/*
 * Coroutine context element that wraps continuations and is told when a wrapped one is released.
 * Its get and minusKey also answer to ElementKey keys.
 */
package talnolor

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public interface DispatchInterceptor : CoroutineContext.Element {
    public companion object DefaultKey : CoroutineContext.Key<DispatchInterceptor>

    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * An ElementKey that matches this element's key returns the result of castElement; any other
     * key matches only DefaultKey itself.
     */
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is ElementKey) {
            @Suppress("UNCHECKED_CAST")
            if (key.matchesKey(this.key)) key.castElement(this) as? E else null
        } else {
            @Suppress("UNCHECKED_CAST")
            if (DefaultKey == key) this as E else null
        }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is ElementKey) {
            // Removal also needs castElement to return non-null.
            if (key.matchesKey(this.key) && key.castElement(this) != null) EmptyCoroutineContext else this
        } else {
            if (DefaultKey == key) EmptyCoroutineContext else this
        }
}
