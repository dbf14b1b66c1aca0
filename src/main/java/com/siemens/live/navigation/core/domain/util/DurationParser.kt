/*
 * Turns a duration text of the trip model into whole minutes; null when it cannot be read.
 */
package com.siemens.live.navigation.core.domain.util

interface DurationParser {
    fun parseDuration(duration: String): Long?
}
