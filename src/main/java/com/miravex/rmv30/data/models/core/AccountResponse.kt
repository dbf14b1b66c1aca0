/*
 * Holds an account record, made of a numeric id, an external id that is optional and defaults to
 * an empty string, and a nested block of personal and contact details, all marked for generated
 * JSON adapters.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AccountResponse(
    val id: Int,
    val externalId: String? = "",
    val basicData: BasicData
){
    @JsonClass(generateAdapter = true)
    data class BasicData(
        val sex: Int,
        val firstname: String,
        val lastname: String,
        val dob: Date,
        val street: String,
        val postalcode: String,
        val city: String,
        val email: String,
        val mobile: String,
    )
}
