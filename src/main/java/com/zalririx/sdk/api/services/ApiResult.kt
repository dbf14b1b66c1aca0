/*
 * Sealed success-or-failure result; covariant Nothing slots let each case fit any ApiResult.
 */
package com.zalririx.sdk.api.services

/** Outcome of a suspending API call. */
sealed interface ApiResult<out Success, out Failure> {

    data class Failure<T>(
        val cause: T,
    ) : ApiResult<Nothing, T>

    data class Success<T>(
        val data: T,
    ) : ApiResult<T, Nothing>
}
