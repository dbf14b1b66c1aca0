/*
 * Builds all the display and accessibility strings for one Connection eagerly in init, so every
 * property is fixed after construction. Duration, changes, usable time, distance, altitude, price
 * and CO2 values are formatted one by one, and any of them may end up null. summary joins the
 * short forms with commas. description joins sentence-style forms with semicolons, and
 * fullDescription puts the spelled-out duration in front of them. formatDuration and the resources
 * getter only read appContext and connection, so they can be used while init is still running.
 */
package talnolor

import android.content.Context
import android.content.res.Resources
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.utils.StringUtils
import de.talnolor.utils.TariffUtils

class ConnectionDescription(
    private val appContext: Context,
    val connection: Connection,
    showPrice: Boolean,
) {
    /**
     * duration already formatted as text
     */
    val duration: String
    val durationText: String
    val changesShort: String?
    val durationMinutes: String?
    val description: String
    val fullDescription: String
    val summary: String
    val price: String?
    val distance: String?
    val ascent: String?
    val descent: String?
    val emissions: String?

    init {
        val sections = connection.sectionList
        // True only when no section is valid. It decides whether change counts are left out and
        // whether distance is shown.
        val validSys = sections.none { it.isValid }
        duration = StringUtils.formatDurationPdb(appContext, connection.duration, StringUtils.DurationFormatType.CON_OVERVIEW)

        // A negative CO2 value, or the TRAVEL_INFOS_SHOW_CO2_DEFAULT flag being false, leaves
        // emissions null.
        val co2Value =
            connection.ecoInformation.co2Value.takeIf { it >= 0 && MainConfig.getInstance().getBoolean("TRAVEL_INFOS_SHOW_CO2_DEFAULT", true) }
        emissions = co2Value?.let {
            // Values of 0.1 and above use haf_connection_eco, and smaller values use
            // haf_connection_eco_small.
            if (it >= 0.1) resources.getString(R.string.haf_connection_eco, it) else resources.getString(R.string.haf_connection_eco_small, it)
        }
        var changesText: String?
        var changesDescription: String?
        if (validSys) {
            changesShort = null
            changesText = null
            changesDescription = null
        } else {
            val changes = connection.transferCount
            changesShort = resources.getString(R.string.haf_changes_short, "$changes")
            changesText = resources.getQuantityString(R.plurals.haf_changes, changes, changes)
            changesDescription = resources.getQuantityString(R.plurals.haf_plural_changes_description, changes, changes)
        }
        val usableTime = connection.usableTime
        // A negative usableTime gives null, which removes the available-time sentence.
        val usableTimeMinutes =
            StringUtils.formatDurationMinutes(appContext, usableTime, StringUtils.DurationFormatType.SHORT).takeIf { usableTime >= 0 }
        durationMinutes = usableTimeMinutes

        val distanceDescrAttr: String? = StringUtils.getFormattedDistance(appContext, connection.distance).takeIf { validSys }
        distance = distanceDescrAttr
        // Ascent and descent are only filled in for a single-section connection whose section is
        // not valid. An absent ascent or descent value stays null.
        if (sections.size == 1 && !sections[0].isValid) {
            val section = sections[0]

            val ascent = section.altitudeInfo2.ascent?.let { StringUtils.getFormattedAltitude(appContext, it) }
            val descent = section.altitudeInfo2.descent?.let { StringUtils.getFormattedAltitude(appContext, it) }
            this.ascent = ascent
            this.descent = descent
        } else {
            ascent = null
            descent = null
        }

        // The tariff is formatted first and then thrown away when showPrice is false.
        price = connection.tariff?.let { TariffUtils.getShortPriceText(appContext, it) }.takeIf { showPrice }

        // listOfNotNull removes missing parts, so summary never has empty comma slots.
        val items = listOfNotNull(
            duration, changesText, distance, price, emissions
        )
        summary = items.joinToString(separator = ", ")
        listOfNotNull(
            changesDescription,
            distance?.let
            { resources.getString(R.string.haf_descr_conn_trip_distance, it) },
            ascent?.let { resources.getString(R.string.haf_descr_conn_trip_ascent, it) },
            descent?.let { resources.getString(R.string.haf_descr_conn_trip_descent, it) },
            usableTimeMinutes?.let { resources.getString(R.string.haf_descr_conn_trip_avail_time, it) },
            price?.let { resources.getString(R.string.haf_descr_conn_trip_price, it) },
            emissions?.let { resources.getString(R.string.haf_descr_conn_trip_emissions, it) }
        ).also {
            // durationText is assigned here, inside also, because init must give each val exactly
            // one value before it ends.
            durationText = formatDuration()
            description = it.joinToString(separator = "; ")
            fullDescription = (listOf(durationText) + it).joinToString("; ")
        }
    }

    private fun formatDuration(): String {
        val rawDuration = connection.duration
        // connection.duration is read as hours times 100 plus minutes. For example, 125 gives 1
        // hour and 25 minutes, and 45 gives 0 hours, so the hours part is left out.
        val hours = rawDuration / 100
        val hoursString = if (hours > 0) {
            resources.getQuantityString(R.plurals.haf_plural_hours, hours, hours) + " "
        } else ""
        val mins = rawDuration % 100
        return resources.getString(R.string.haf_descr_conn_trip_duration, hoursString + resources.getQuantityString(R.plurals.haf_plural_minutes, mins, mins))
    }

    /**
     * This is a getter with no backing field, so using it in init before this declaration still
     * works.
     */
    private val resources: Resources
        get() = appContext.resources
}
