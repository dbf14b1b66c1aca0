/*
 * Abstract closeable coroutine dispatcher whose companion key finds it in a coroutine context,
 * yielding null when the context's dispatcher is of another type.
 */
package talnolor

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlinx.coroutines.CoroutineDispatcher

@OptIn(ExperimentalStdlibApi::class)
internal abstract class AppDatabase3 : CoroutineDispatcher(), Closeable {
    companion object Companion : AbstractCoroutineContextKey<CoroutineDispatcher, AppDatabase3>(
        CoroutineDispatcher.Key,
        { it as? AppDatabase3 }
    )
}
