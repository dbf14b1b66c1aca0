/*
 * Pairs a version number with the date from which it takes effect.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AgbVersion(
    val version: Int,
    val effectiveDate: Date
)
