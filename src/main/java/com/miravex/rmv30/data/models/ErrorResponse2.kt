/*
 * Error body decoded from JSON that can become a throwable carrying its error text as the message.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class ErrorResponse2 (
    val status: Int,
    val error: String,
    val timestamp: Date,
    val path: String,
    val message: String?,
) : IErrorResponse {
    class Exception(val res: ErrorResponse2) : kotlin.Exception(res.error)
    override fun toException(): kotlin.Exception = Exception(this)
}
