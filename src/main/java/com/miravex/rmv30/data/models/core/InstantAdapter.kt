/*
 * Maps Instant to epoch milliseconds and back for Moshi; toJson drops any sub-millisecond part.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

object InstantAdapter {
    @FromJson
    fun fromJson(epochMills: Long) = Instant.ofEpochMilli(epochMills)

    @ToJson
    fun toJson(instant: Instant) = instant.toEpochMilli()
}
