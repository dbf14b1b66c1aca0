package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json

enum class CiboJourneyOptions {
    @Json(name = "automated_checkout")
    AUTOMATED_CHECKOUT,
    @Json(name = "first_class_travel")
    FIRST_CLASS_TRAVEL,
    @Json(name = "spar_pass")
    SPAR_PASS

}
