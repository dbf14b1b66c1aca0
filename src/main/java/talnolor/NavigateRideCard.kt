package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.JourneyConSection
import de.talnolor.data.MyCalendar
import de.talnolor.data.Product
import de.talnolor.utils.CalendarUtils
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import de.talnolor.utils.StyledLineResourceProvider
import de.talnolor.resources.Text

/**
 * View model for a card representing a [journey section][JourneyConSection]
 * of a connection's [Section]s.
 *
 * @param connection [Connection] whose [Section]s [section] is part of
 * @param index [section] [Section]'s index in [connection]
 * @param navigationProgress Current navigation progress
 *
 * @constructor Constructs a view model for a journey section card
 */
class NavigateRideCard(
    connection: Connection,
    index: Int,
    navigationProgress: LiveData<NavigationProgress?>,
) : Card(connection, index, navigationProgress) {

    /**
     * [JourneyConSection] represented by this view model's card
     *
     * @throws [IllegalArgumentException] If the underlying section isn't a [JourneyConSection]
     */
    val journeySection: JourneyConSection
        get() = section as? JourneyConSection
            ?: throw IllegalArgumentException("section $sectionIndex is not a journey")

    /**
     * Product of the journey represented by this card's section
     */
    val product = journeySection.journey.product

    /**
     * Name of the train/route this card's section represents
     */
    val routeName = journeySection.journey.destination

    /**
     * Name of the stop where the ride of this card's section starts
     */
    val locationName: String = departureStop.location.name

    /**
     * Builds the text announcing the remaining (while active) or overall
     * stops of this card's section together with its duration
     */
    override fun buildStopsText(ob: StopProgress?): Text {
        // Progress counts only when it is flagged active and refers to this card's index; null
        // progress means the inactive texts are used.
        val active = ob != null && ob.active && ob.stopIndex == sectionIndex
        // While active, remaining is the stops not yet passed, e.g. 6 stops with 2 passed gives 4.
        // Otherwise lastIndex counts the stops after the first, e.g. 6 stops gives 5.
        val remaining = if (active) section.stopSequence.size - ob!!.passedCount else section.stopSequence.lastIndex
        val pluralsRes = if (active) R.plurals.haf_navigate_card_ride_x_stops_remaining else R.plurals.haf_navigate_card_ride_x_stops_overall
        val currentSection = section
        val now = MyCalendar()
        // Stays -1 when there is no section.
        var duration = -1
        if (currentSection != null) {
            // Active: minutes between the stop time of fromStop and now. Inactive: the section
            // duration in minutes, where a duration of -1 counts as 0.
            duration = if (active) CalendarUtils.getTimeDiff(DataUtils.getStopTime(currentSection.fromStop, false), now.hourMinute)
            else DataUtils.toMinutes(if (currentSection.duration != -1) currentSection.duration else 0)
        }
        // The count is passed twice: once to pick the plural form, once as its format argument.
        // Durations of 60 minutes or more use the SHORT format.
        val text = Text.FromPlurals(
            pluralsRes,
            remaining, remaining,
            Text.FromResource(
                R.string.haf_navigate_card_head_duration_format,
                StringUtils.formatDurationMinutes(
                    duration,
                    if (duration >= 60) StringUtils.DurationFormatType.SHORT else StringUtils.DurationFormatType.NORMAL
                )
            )
        )
        return text
    }

    /**
     * Gets a drawable with [context] representing this card's train's product
     *
     * @param [context] [Context] to pass to the [ProductResourceProvider]
     */
    fun getLineDrawable(context: Context): Drawable? {
        return StyledLineResourceProvider.forDetails(context, section).getDrawable()
    }

    /**
     * Gets the text to show as a platform label for [departure] or [arrival] of this card's section
     *
     * @param departure `true` to get the departure platform, `false` for the arrival platform
     */
    fun getPlatformText(departure: Boolean): Text {
        val platform = if (departure) StringUtils.formatPlatform(this.departureStop.departurePlatform, R.string.haf_descr_platform) else StringUtils.formatPlatform(arrivalStop.arrivalPlatform, R.string.haf_descr_platform)
        return platform
    }
}
