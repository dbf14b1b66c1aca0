package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Stop
import de.talnolor.utils.RealtimeFormatter

/** The realtime texts of the kids connection rows: a stop's delay in the kids' words, or that the trip is cancelled. */
class StopTextFormatter(context: Context) : RealtimeFormatter(context) {

    /**
     * [stop]'s delay at departure or arrival ([departure]): on time, or minutes late or early, the long form with
     * [longFormat]; for a [cancelled] trip the cancellation.
     */
    fun getStopText(stop: Stop, departure: Boolean, cancelled: Boolean, longFormat: Boolean): CharSequence {
        if (cancelled) return context.getString(R.string.haf_descr_conn_trip_cancelled)
        return if (departure) {
            getFormattedKidsDelay(stop.departureTime, stop.rtDepartureTime, stop.hasDepartureApproxDelay, longFormat, 0)
        } else {
            getFormattedKidsDelay(stop.arrivalTime, stop.rtArrivalTime, stop.hasArrivalApproxDelay, longFormat, 0)
        }
    }
}
