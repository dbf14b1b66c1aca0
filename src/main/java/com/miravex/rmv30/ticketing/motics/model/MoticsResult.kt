/*
 * Result has three cases: success data, an expected typed failure, or an unexpected throwable.
 */
package com.miravex.rmv30.ticketing.motics.model

/**
 * Covariant parameters let the Nothing-typed cases fit any result type.
 */
sealed class MoticsResult<out S, out F> {
    data class Success<S>(val data: S) : MoticsResult<S, Nothing>()
    data class ExpectedFailure<F>(val failure: F) : MoticsResult<Nothing, F>()
    data class UnexpectedFailure(val throwable: Throwable) : MoticsResult<Nothing, Nothing>()
}
