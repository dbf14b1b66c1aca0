/*
 * Navigation card for one section of a connection, built on Card. At construction it finds the
 * next journey section after sectionIndex. It keeps the neighbouring sections only when the one
 * before is a check-in or the one after is a check-out, along with their header texts. These
 * neighbours decide the previous and next card indices and isJourneyWithoutSections, while getText
 * picks the headline from the section's type and position.
 */
package talnolor

import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes.ConSectionType.CHECKIN
import de.talnolor.data.TalnolorDataTypes.ConSectionType.CHECKOUT
import de.talnolor.data.TalnolorDataTypes.ConSectionType.TRANSFER
import de.talnolor.data.TalnolorDataTypes.ConSectionType.WALK
import de.talnolor.data.JourneyConSection
import de.talnolor.utils.StringUtils
import de.talnolor.utils.StringUtils.DurationFormatType
import de.talnolor.resources.Text

/**
 * Navigation card for the section at [sectionIndex] of the connection.
 *
 * @param connection : Connection
 */
class NavigationItem2(
    connection: Connection,
    sectionIndex: Int,
    navigationProgressLiveData: LiveData<out Any?>
) : Card(connection, sectionIndex, navigationProgressLiveData) {

    /**
     * Searches from sectionIndex + 1, so the current section is never returned even if it is a
     * journey; null when no journey follows.
     */
    val journeySection = findJourneySection()
    val product = journeySection?.journey?.product
    val stop = journeySection?.toStop
    val previousSection = getPreviousSection()
    val previousSectionText = previousSection?.let { StringUtils.getConSectionHeaderText(it) }
    val nextSection = getNextSection()
    val nextSectionText = nextSection?.let { StringUtils.getConSectionHeaderText(it) }
    val hasPrevious = previousSection != null
    val hasNext = nextSection != null
    /**
     * True when a journey follows but neither neighbour is a check-in or a check-out.
     */
    val isJourneyWithoutSections = journeySection != null && previousSection == null && nextSection == null

    /**
     * A preceding check-in gets its own card one step back; otherwise Card decides.
     */
    override fun getPreviousIndex(): Int {
        return if (hasPrevious)
            sectionIndex - 1
        else super.getPreviousIndex()
    }

    /**
     * A following check-out gets its own card one step ahead; otherwise Card decides.
     */
    override fun getNextIndex(): Int {
        return if (hasNext)
            sectionIndex + 1
        else super.getNextIndex()
    }

    override fun getText(navigationState: NavigationProgress?): Text {
        val distance = StringUtils.getFormattedDistance(section.distance)

        return when {
            // Walk and transfer sections show distance and duration; distance!! throws if no
            // formatted distance comes back.
            section.type == WALK || section.type == TRANSFER -> Text.FromResource(
                    R.string.haf_navigate_card_walk_head,
                    distance!!,
                    durationText()
            )
            // The first and last sections use the section's own header; with 5 sections, these are
            // indices 0 and 4.
            sectionIndex == 0 || sectionIndex == connection.sectionCount -1 -> StringUtils.getConSectionHeaderText(section)!!
            else -> Text.FromResource(
                    R.string.haf_navigate_card_change_head,
                    distance!!,
                    durationText()
            )
        }
    }

    private fun durationText(): Text {
        // A duration of -1 is shown as 0; a duration of 60 or more uses the SHORT format, anything
        // less the NORMAL one.
        val duration = if (section.duration != -1) section.duration else 0
        var durationText =
            StringUtils.formatDurationPdb(duration, if (duration >= 60) DurationFormatType.SHORT else DurationFormatType.NORMAL)
        return Text.FromResource(R.string.haf_navigate_card_head_duration_format, durationText!!)
    }

    @JvmName("findPreviousSection")
    private fun getPreviousSection(): ConSection? {
        // The first section has no predecessor; any other predecessor counts only if it is a
        // check-in.
        if (sectionIndex == 0) {
            return null
        }
        val prevSection = connection.sectionList[sectionIndex - 1]
        return if (prevSection.type == CHECKIN) {
            prevSection
        } else {
            null
        }
    }

    @JvmName("findNextSection")
    private fun getNextSection(): ConSection? {
        val lastIndex = connection.sectionList.size - 1
        // The same rule applies at the end: only a following check-out counts.
        if (sectionIndex == lastIndex) {
            return null
        }
        val nextSection = connection.sectionList[sectionIndex + 1]
        return if (nextSection.type == CHECKOUT) {
            nextSection
        } else {
            null
        }
    }

    private fun findJourneySection(): JourneyConSection? {
        for (index in sectionIndex + 1 until connection.sectionList.size) {
            val section = connection.sectionList[index]
            if (section is JourneyConSection) {
                return section
            }
        }
        return null
    }
}
