/*
 * Maps taxi booking states, given as strings, to the color, icon and string resources that a
 * BookingStatusView shows through the BookingStatusPresenter base. Most getters are lookups on
 * fixed values; a value with no match gives 0, or the base class's choice for color and text.
 */
package talnolor

import androidx.annotation.StringRes
import de.talnolor.android.R
import de.talnolor.spf.service.UsageState
import de.talnolor.spf.ui.BookingStatusView

class TaxiBookingStatePresenter(view: BookingStatusView) : BookingStatusPresenter(view) {

    override fun getNameMetric() = R.color.haf_booking_state_medium

    /**
     * Only the two error values get the critical icon; any other value, null included, gives 0.
     */
    override fun getPriceMetric(stateData: String?) = when (stateData) {
        "ERROR", "NETWORK_ERROR" -> R.drawable.haf_ic_rt_critical
        else -> 0
    }

    /**
     * Unlike the other getters, this one keys on state first and looks at stateData only to tell
     * which kind of cancellation it was.
     */
    override fun getDurationMetric(state: String?, stateData: String?) = when {
        state == "NETWORK_ERROR" -> R.string.haf_booking_state_taxi_network_error_additional
        state == "ERROR" -> R.string.haf_booking_state_taxi_error_additional
        // A CANCELED state with a null or unlisted reason falls through to 0, so no extra text is
        // shown.
        state == "CANCELED" && stateData != null -> when (stateData) {
            "STORNIERT_DURCH_ZENTRALE" -> R.string.haf_booking_state_taxi_canceled_dispatch
            "STORNIERT_DURCH_BESTELLER" -> R.string.haf_booking_state_taxi_canceled_usercancel
            "STORNIERT_UNVERMITTELBAR" -> R.string.haf_booking_state_taxi_canceled_unplacable
            "STORNIERT_KEIN_TAXI_VERFUEGBAR" -> R.string.haf_booking_state_taxi_canceled_unavailable
            else -> 0
        }
        else -> 0
    }

    /**
     * Keys on stateData, not on the UsageState; "ARRIVED" gives green, while null or an unlisted
     * value is passed with both arguments to the base class.
     */
    override fun getStateColor(state: UsageState?, stateData: String?) = when (stateData) {
        "APPROACHING" -> R.color.haf_booking_state_yellow
        "NEARBY" -> R.color.haf_booking_state_yellow
        "ACCEPTED" -> R.color.haf_booking_state_yellow
        "ARRIVED" -> R.color.haf_booking_state_green
        "NETWORK_ERROR" -> R.color.haf_booking_state_red
        "ERROR" -> R.color.haf_booking_state_red
        "OFFERED" -> R.color.haf_booking_state_yellow
        "CANCELED" -> R.color.haf_booking_state_medium
        "COMPLETED" -> R.color.haf_booking_state_medium
        else -> super.getStateColor(state, stateData)
    }

    /**
     * Uses the same stateData keys as getStateColor, so a value added to one needs a matching
     * entry in the other to keep text and color in step.
     */
    @StringRes
    override fun getStateText(state: UsageState?, stateData: String?) = when (stateData) {
        "APPROACHING" -> R.string.haf_booking_state_taxi_approaching
        "NEARBY" -> R.string.haf_booking_state_taxi_nearby
        "ACCEPTED" -> R.string.haf_booking_state_taxi_accepted
        "ARRIVED" -> R.string.haf_booking_state_taxi_arrived
        "NETWORK_ERROR" -> R.string.haf_booking_state_taxi_network_error
        "ERROR" -> R.string.haf_booking_state_taxi_error
        "OFFERED" -> R.string.haf_booking_state_taxi_offered
        "CANCELED" -> R.string.haf_booking_state_taxi_canceled
        "COMPLETED" -> R.string.haf_booking_state_taxi_completed
        else -> super.getStateText(state, stateData)
    }
}
