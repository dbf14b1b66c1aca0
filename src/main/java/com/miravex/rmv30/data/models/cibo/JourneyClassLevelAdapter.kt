/*
 * Moshi adapter object whose annotated methods convert class levels to and from plain strings.
 * Reading accepts both the lowercase and the uppercase spelling, so "first" and "FIRST_CLASS" both
 * give First, and any other string throws. Writing always emits the lowercase form, so reading
 * "FIRST_CLASS" and writing it back yields "first".
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object JourneyClassLevelAdapter {
    private const val FIRST_CLASS_BUNCHES = "FIRST_CLASS"
    private const val FIRST_CLASS = "first"
    private const val SECOND_CLASS_BUNCHES = "SECOND_CLASS"
    private const val SECOND_CLASS = "second"

    @FromJson
    fun fromJson(classLevel: String): JourneyClassLevel = when (classLevel) {
        FIRST_CLASS -> JourneyClassLevel.First
        FIRST_CLASS_BUNCHES -> JourneyClassLevel.First
        SECOND_CLASS -> JourneyClassLevel.Second
        SECOND_CLASS_BUNCHES -> JourneyClassLevel.Second
        else -> throw IllegalArgumentException("Unknown JourneyClassLevel :$classLevel")
    }

    @ToJson
    fun toJson(classLevel: JourneyClassLevel): String = when (classLevel) {
        JourneyClassLevel.First -> FIRST_CLASS
        JourneyClassLevel.Second -> SECOND_CLASS
    }
}
