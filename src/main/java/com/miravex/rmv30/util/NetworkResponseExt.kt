/*
 * Unwraps a network response to its body on success. On error it throws the exception built from
 * the error body, or else the response's own throwable, or else an IllegalStateException.
 */
package com.miravex.rmv30.util

import com.miravex.rmv30.data.models.IErrorResponse
import com.haroldadmin.cnradapter.NetworkResponse

fun <T, E : IErrorResponse> NetworkResponse<T, E>.getOrThrow(): T {
    return when (this) {
        is NetworkResponse.Success<T, E> -> body
        is NetworkResponse.Error -> throw body?.toException()
                ?: error
                ?: IllegalStateException(
                    "no body and no throwable"
                )
    }
}
