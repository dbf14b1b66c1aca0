/*
 * Error body that Moshi reads through CiboErrorResponseJsonAdapter; toException turns it into a
 * throwable.
 */
package com.miravex.rmv30.data.models.cibo

import com.miravex.rmv30.data.models.IErrorResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CiboErrorResponse(
    val subject: String,
    val message: String,
    val messageID: Long): IErrorResponse {
    /**
     * The nested name shadows java.lang.Exception, so the superclass is fully qualified; res keeps
     * the whole response.
     */
    class Exception(val res:CiboErrorResponse):java.lang.Exception(res.message)
    override fun toException(): Exception {
        return CiboErrorResponse.Exception(this)
    }
}
