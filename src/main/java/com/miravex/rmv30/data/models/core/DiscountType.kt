/*
 * Discount kinds stored as one-letter codes. The companion adapter reads either letter case but
 * always writes the lowercase code from type.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class DiscountType(val type: String) {
    PERCENTAGE("p"),
    EUROCENTS("e");

    @Deprecated(
        message = "Revert back to simple JSON Adapter once the Backend send correct data.",
        level = DeprecationLevel.WARNING
    )
    companion object Adapter {
        /**
         * Any other value, for example "x", throws IllegalArgumentException, which aborts the
         * surrounding parse.
         */
        fun fromString(value: String) = when (value) {
            "e", "E" -> EUROCENTS
            "p", "P" -> PERCENTAGE
            else -> throw IllegalArgumentException("Unknown DiscountType: $value")
        }

        @FromJson fun fromJson(value: String): DiscountType = fromString(value)
        @ToJson fun toJson(type: DiscountType): String = type.type
    }
}
