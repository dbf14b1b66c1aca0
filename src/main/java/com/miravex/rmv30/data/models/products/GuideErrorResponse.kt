/*
 * Error body with status, timestamp, path, error text and an optional message; toException wraps
 * it in GuideExcpt, whose exception message is the error field.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.IErrorResponse as ErrorResponse
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class GuideErrorResponse(
    val status: Int,
    val timestamp: Date,
    val path: String,
    val error: String,
    val message: String?
) : ErrorResponse {
    override fun toException() = GuideExcpt(this)

    class GuideExcpt(val response: GuideErrorResponse) : java.lang.Exception(response.error)
}
