/*
 * Fraud report payload holding salutation, name, email, htUserId and message; Moshi generates its
 * JSON adapter.
 */
package com.miravex.rmv.contactform.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FraudStatementDto(
    val formOfAddress: FormOfAddress,
    val firstName: String,
    val lastName: String,
    val email: String,
    val htUserId: String,
    val message: String
)
