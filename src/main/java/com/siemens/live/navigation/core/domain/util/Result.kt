/*
 * Outcome of an operation: the data on success, or a domain error.
 */
package com.siemens.live.navigation.core.domain.util

typealias RootError = com.siemens.live.navigation.core.domain.model.error.Error

sealed interface Result<out D, out E : RootError> {
    data class Success<out D>(val data: D) : Result<D, Nothing>
    data class Error<out E : RootError>(val error: E) : Result<Nothing, E>
}
