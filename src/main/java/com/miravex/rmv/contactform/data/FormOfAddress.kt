/*
 * Salutation enum that Moshi maps to the JSON strings MR and MS without a generated adapter.
 */
package com.miravex.rmv.contactform.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FormOfAddress {
    @Json(name = "MR")
    MR,

    @Json(name = "MS")
    MS
}
