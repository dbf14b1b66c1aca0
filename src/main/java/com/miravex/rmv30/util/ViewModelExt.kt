/*
 * Logs uncaught coroutine failures through Timber, together with the coroutine context.
 */
package com.miravex.rmv30.util

import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

val viewModelExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { context, exception ->
    Timber.e(exception, "Failed to run coroutine $context")
}
