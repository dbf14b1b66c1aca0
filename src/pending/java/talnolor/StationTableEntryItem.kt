/*
 * Holds the display data for one station table entry. The constructor asks the
 * StationTableFormatter once for the info groups, stop name, platform, label and icon, and keeps
 * them, taking departure or arrival fields by isDeparture. Time values and both accessibility
 * descriptions are lazy and are built on first read from the stored fields. Subclasses supply
 * setActive and update.
 */
package talnolor

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.StationTableEntry
import de.talnolor.data.Stop
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils

abstract class StationTableEntryItem(
    formatter: StationTableFormatter,
    entry: StationTableEntry,
    isDeparture: Boolean,
    isExpanded: Boolean,
    showDetails: Boolean,
) : StationTableItem {
    override var clickListener: View.OnClickListener? = null

    val formatter: StationTableFormatter
    val entry: StationTableEntry
    val isDeparture: Boolean
    var isExpanded: Boolean
    val showDetails: Boolean
    val primaryInfo: TariffMessageGroup?
    val hasPrimaryInfo: Boolean
    val secondaryInfo: TariffMessageGroup?
    val hasSecondaryInfo: Boolean
    val stop: Stop
    val stopName: String
    val plannedTime: Int
    val platformChanged: Boolean
    val platformName: String
    val hasPlatformName: Boolean
    /**
     * Lazy because countdownReferenceDays is declared below the init block. An eager initializer
     * here would read it before it is assigned.
     */
    val countdownTimeValue: StopTimeView.TimeValue by lazy {
        StopTimeView.TimeValue(stop, isDeparture, true, countdownReferenceDays)
    }
    val clockTimeValue: StopTimeView.TimeValue by lazy {
        StopTimeView.TimeValue(stop, isDeparture, false, countdownReferenceDays)
    }
    val label: CharSequence?
    val drawable: Drawable?
    val hasDrawable: Boolean
    override var isVisible: Boolean

    /**
     * All derived fields are fixed here from the constructor arguments. Only isExpanded and
     * isVisible can change later.
     */
    init {
        this.formatter = formatter
        this.entry = entry
        this.isDeparture = isDeparture
        this.isExpanded = isExpanded
        this.showDetails = showDetails
        primaryInfo = formatter.createPrimaryGroup(entry)
        // Elvis binds tighter than >, so this is (size or 0) > 0. A null group gives 0 > 0, which
        // is false.
        hasPrimaryInfo = primaryInfo?.size() ?: 0 > 0
        secondaryInfo = formatter.createSecondaryGroup(entry)
        hasSecondaryInfo = secondaryInfo?.size() ?: 0 > 0
        stop = entry.getStop()
        stopName = formatter.createStopName(stop, isDeparture)
        plannedTime = if (isDeparture) stop.getDepartureTime() else stop.getArrivalTime()
        platformChanged =
            if (isDeparture) stop.getHasDeparturePlatformChange() else stop.getHasArrivalPlatformChange()
        platformName = formatter.createPlatformName(stop, isDeparture)
        // False for both null and "".
        hasPlatformName = !TextUtils.isEmpty(platformName)
        label = formatter.createLabel(entry, isDeparture)
        drawable = formatter.createIcon(entry)
        hasDrawable = drawable != null
        isVisible = true
    }

    abstract fun setActive(active: Boolean)

    abstract fun update()

    /**
     * The same reference days feed both TimeValues and the RealtimeFormatter below, so countdowns
     * agree.
     */
    override val countdownReferenceDays = entry.time.days

    /**
     * The concrete subclass name is part of the hashed text, so two subclasses for the same
     * journey and stop get different ids.
     */
    override val uniqueId = "${entry.journey.handle}${stop.location.name}${this::class.qualifiedName}".hashCode()

    /**
     * Built once on first read; later changes to the item do not alter the cached text.
     */
    override val countdownContentDescription by lazy { buildContentDescription(true) }

    override val clockContentDescription by lazy { buildContentDescription(false) }

    // Builder functions

    private fun buildContentDescription(isCountdown: Boolean): String {
        with(this) {
            val context = formatter.context
            val stop = entry.stop
            val journey = entry.journey
            val sb = SpannableStringBuilder(context.getString(if (isDeparture) R.string.haf_descr_stationlist_departures else R.string.haf_descr_stationlist_arrivals))
            val realtimeFormatter = RealtimeFormatter(context).apply {
                setCountdownReferenceDays(this@StationTableEntryItem.countdownReferenceDays)
            }
            sb.append(" ")
            // Countdown and clock text both get the planned and realtime values for the same
            // direction as the row.
            sb.append(
                if (isCountdown)
                    realtimeFormatter.getCountdownDescription(
                        if (isDeparture) stop.departureTime else stop.arrivalTime,
                        if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
                    )
                else
                    realtimeFormatter.getTimeDescription(
                        if (isDeparture) stop.departureTime else stop.arrivalTime,
                        if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
                    )
            )
            sb.append(" ")
            // Marked canceled if either arrival or departure is canceled, whatever the direction.
            sb.append(if (stop.isArrivalCanceled || stop.isDepartureCanceled) context.getString(R.string.haf_descr_conn_connection_canceled) + " " else "")
            val location = stop.location
            val product = journey.product
            // Products without icon text are described by the name of the first group containing them
            var productGroupName = ""
            // Takes the first option whose mask holds every bit of productClass. For example,
            // class 4 and mask 6 give 4 and 6 = 4, a match, while mask 3 gives 0, no match. With
            // no match, or with icon text present, the name stays empty but ": " is still
            // appended.
            if (product.icon.text.isNullOrEmpty()) {
                for (option in ProductFilterProvider.getFilterOptions(context, ProductFilterProvider.FilterMode.STB_GROUPS, location)) {
                    if ((product.productClass and option.productClasses) == product.productClass) {
                        productGroupName = option.label
                        break
                    }
                }
            }
            sb.append(productGroupName).append(": ")
            // Departures read "product → direction"; arrivals read "product ← origin".
            sb.append(
                StringBuilder().append(ProductNameFormatter.format(journey.product.name)).append(" ")
                    .append(context.getString(if (isDeparture) R.string.haf_descr_arrow_right else R.string.haf_descr_arrow_left))
                    .append(" ").append(if (isDeparture) journey.direction else journey.origin)
                    .toString()
            ).append(" ")
            val platformDescription = StringUtils.getPlatformDescription(context, stop, isDeparture)
            if (!TextUtils.isEmpty(platformDescription))
                sb.append(" ").append(platformDescription)
            // Uses platformChanged from the init block, which is already resolved for the row's
            // direction.
            sb.append(" ").append(if (platformChanged) context.getString(R.string.haf_descr_conn_connection_platform_changed) else "").append(" ")
            sb.append(if (showDetails) "; ${formatter.createStopName(stop, isDeparture)}" else "")
            // Secondary text comes before primary. A non-null group is appended even when it is
            // empty, since hasSecondaryInfo and hasPrimaryInfo are not checked here.
            secondaryInfo?.let { sb.append("; ").append(it.text) }
            primaryInfo?.let { sb.append("; ").append(it.text) }
            return sb.toString()
        }
    }
}
