package talnolor

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// is a closeable-flavor of CoroutineScope
// As soon as close() is called this CloseableCoroutineScope class will cancel all of the in-flight calls of coroutines launched in its coroutineContext.
class CloseableCoroutineScope(
    context: CoroutineContext
) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext = context

    /**
     * Cancels the Job in this context and with it every coroutine launched here; with no Job in
     * the context, this does nothing.
     */
    override fun close() = coroutineContext.cancel()
}
