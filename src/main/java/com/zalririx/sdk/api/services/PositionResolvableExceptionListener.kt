/*
 * Told when a position request failed in a way the user can resolve, e.g. by turning on location.
 */
package com.zalririx.sdk.api.services

fun interface PositionResolvableExceptionListener {
    fun onResolvableException(exception: Exception)
}
