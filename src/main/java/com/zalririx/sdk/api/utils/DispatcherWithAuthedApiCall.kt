/*
 * Dispatcher of a request that needs an authorized user; onAuthError tells that it was refused.
 */
package com.zalririx.sdk.api.utils

interface DispatcherWithAuthedApiCall<T> : Dispatcher<T> {
    fun onAuthError()
}
