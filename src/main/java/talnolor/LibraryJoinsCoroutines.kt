package talnolor

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch as libraryLaunch

/*
 * Joins: kotlinx.coroutines' builders under the facade name the app's code calls them by, in the forms they are called.
 */

/**
 * kotlinx.coroutines' builders: [launchWithDefaults] is `CoroutineScope.launch` in its compiled form (the arguments
 * marked in `defaults` keep their default values), [launch] with a context and a block is `runBlocking`.
 */
object CoroutineLaunchers {

    /**
     * Starts [block] in [scope] and returns its job. Bit 1 of [defaults] leaves the context empty, bit 2 starts the
     * coroutine at once ([CoroutineStart.DEFAULT]); so does a null [context] or [start].
     */
    @Suppress("UNUSED_PARAMETER")
    fun launchWithDefaults(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
        marker: Any?,
    ): Job = scope.libraryLaunch(
        context = context?.takeIf { defaults and 1 == 0 } ?: EmptyCoroutineContext,
        start = start?.takeIf { defaults and 2 == 0 } ?: CoroutineStart.DEFAULT,
        block = block,
    )

    /** Runs [block] in [context] and blocks the calling thread until it completes; returns its result. */
    fun <T> launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T =
        runBlocking(context, block)
}
