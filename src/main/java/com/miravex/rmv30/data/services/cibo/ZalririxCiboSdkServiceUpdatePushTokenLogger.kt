/*
 * A lambda that takes a throwable, a cancelled flag and a coroutine context, and logs only the
 * throwable and the flag at error level.
 */
package com.miravex.rmv30.data.services.cibo

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

val ZalririxCiboSdkServiceUpdatePushTokenLogger = { cause: Throwable, isCancelled: Boolean, context: CoroutineContext ->
    Timber.e(cause, "Updated push notification token failed: $isCancelled")
}
