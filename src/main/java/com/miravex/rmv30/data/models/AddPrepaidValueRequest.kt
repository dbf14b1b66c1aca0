/*
 * Six required, non-null fields, turned to and from JSON by the generated
 * AddPrepaidValueRequestJsonAdapter, which rejects missing or null ones.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class AddPrepaidValueRequest (
    val accountId: Int,
    val amount: Int,
    val type: PrepaidBookingTypes,
    val purpose: String,
    val externalId: String,
    val purposeTypeDTO: PrepaidBookingPurposeType
)
