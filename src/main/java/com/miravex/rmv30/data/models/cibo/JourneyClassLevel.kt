/*
 * Class levels whose Json names map the constants to FIRST_CLASS and SECOND_CLASS.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json

enum class JourneyClassLevel {
    @Json(name = "FIRST_CLASS")
    First,

    @Json(name = "SECOND_CLASS")
    Second
}
