/*
 * Logs uncaught coroutine exceptions at error level with their stack trace and does nothing else.
 */
package com.miravex.rmv30.data.services.cibo

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

val ZalririxCiboSdkServiceExceptionHandler = CoroutineExceptionHandler { _, exception ->
    Timber.e(exception, "Exception in ZalririxCiboSdkService")
}
