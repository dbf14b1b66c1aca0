/*
 * Locates the entrance and exit of a trip among its route segments. Every public method delegates
 * to one private search that keeps ENTER manoeuvres whose text does not begin with the current
 * language's arrival phrase, then takes the first of them as the entrance or the last as the exit.
 * The result is built from the chosen segment's manoeuvre text, its name and its first note keyed
 * "SP". Each has- check is true exactly when the matching find returns non-null.
 */
package com.siemens.live.navigation.core.data.navigation.entrance_exit

import com.siemens.live.navigation.core.domain.model.trip.EntranceExit
import com.siemens.live.navigation.core.domain.model.trip.ManoeuvreType
import com.siemens.live.navigation.core.domain.model.trip.Segment
import com.siemens.live.navigation.core.domain.navigation.entrance_exit.EntranceExitFinder
import com.siemens.live.navigation.core.domain.util.LanguageProvider

class EntranceExitFinderImpl(private val languageProvider: LanguageProvider) : EntranceExitFinder {

    override fun hasEntrance(segments: List<Segment>?): Boolean =
        findEntranceExit(segments, true) != null

    override fun hasExit(segments: List<Segment>?): Boolean =
        findEntranceExit(segments, false) != null

    override fun findEntrance(segments: List<Segment>?): EntranceExit? =
        findEntranceExit(segments, true)

    override fun findExit(segments: List<Segment>?): EntranceExit? =
        findEntranceExit(segments, false)

    private fun findEntranceExit(segments: List<Segment>?, isEntrance: Boolean): EntranceExit? {
        if (segments.isNullOrEmpty()) return null

        val enterSegments = segments.filter { it.manoeuvreType == ManoeuvreType.ENTER }
        val validSegments = filterSegmentWithText(enterSegments)
        // With only one valid segment, entrance and exit resolve to the same segment.
        val foundSegment = if (isEntrance) {
            validSegments.firstOrNull()
        } else {
            validSegments.lastOrNull()
        } ?: return null

        val manoeuvreText = foundSegment.manoeuvreText ?: return null

        // If notes are missing or none has the key "SP", exitNumber is null, but the lookup still
        // succeeds.
        val spNote = foundSegment.notes
            ?.firstOrNull { note -> note.key == "SP" }
            ?.text

        return EntranceExit(
            manoeuvreText = manoeuvreText,
            name = foundSegment.name,
            label = spNote
        )
    }

    private fun filterSegmentWithText(segments: List<Segment>): List<Segment> {
        // Segments with null manoeuvre text are dropped as well, because null == false evaluates
        // to false.
        val reachingText = if (languageProvider.isGerman) "Sie erreichen" else "Reaching"
        return segments.filter { segment ->
            segment.manoeuvreText?.startsWith(reachingText) == false
        }
    }
}
