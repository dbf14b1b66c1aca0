/*
 * Callbacks of a request made through the SDK: the result or the kind of failure.
 */
package com.zalririx.sdk.api.utils

import java.io.IOException

interface Dispatcher<T> {
    fun onResult(t: T)

    fun onServerError()

    fun onNetworkError(e: IOException)

    fun onUnknownError(cause: Exception)

    /**
     * Added by dispatchers of requests whose target may not exist.
     */
    interface NotFound {
        fun onNotFound()
    }
}
