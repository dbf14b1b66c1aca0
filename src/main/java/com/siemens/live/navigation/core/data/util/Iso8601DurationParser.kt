/*
 * Parses ISO-8601 duration strings into whole minutes and returns null when parsing fails.
 */
package com.siemens.live.navigation.core.data.util

import com.siemens.live.navigation.core.domain.util.DurationParser
import kotlin.time.Duration

class Iso8601DurationParser: DurationParser {

    override fun parseDuration(duration: String): Long? {
        return try {
            // Leftover seconds are truncated, so "PT90S" gives 1.
            Duration.parseIsoString(duration).inWholeMinutes
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
