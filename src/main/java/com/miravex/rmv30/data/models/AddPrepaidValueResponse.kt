/*
 * Mutable record of a prepaid booking result, with seven non-null fields, so JSON decoding needs
 * all seven.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPrepaidValueResponse (
        var accountId:Int,
        var amount:Int,
        var currency:String,
        var type: PrepaidBookingTypes,
        var purpose:String,
        var externalId:String,
        var purposeType: PrepaidBookingPurposeType
)
