/*
 * A service message with one text, read and written by ServiceMessageJsonAdapter under the JSON key
 * that adapter names.
 */
package com.miravex.rmv.contactform

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceMessage(
    @Json(name = "change_me")
    val message: String,
)
