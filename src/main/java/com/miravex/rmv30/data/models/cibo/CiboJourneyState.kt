/*
 * Journey lifecycle states, each read and written by Moshi under the lowercase name given in its
 * Json annotation.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json

enum class CiboJourneyState {
    @Json(name = "preparing")
    PREPARING,

    @Json(name = "checking_in")
    CHECKING_IN,

    @Json(name = "active")
    ACTIVE,

    @Json(name = "idle")
    IDLE,

    @Json(name = "closing")
    CLOSING,

    @Json(name = "complete")
    COMPLETE;
}
