package talnolor

import android.content.Context
import de.talnolor.utils.RealtimeFormatter

/**
 * Helpers of the connection views for [context]: the formatter of the realtime stop times their stop view models
 * ([StopItem]) show.
 */
class ConnectionDataSource2(private val context: Context) {

    fun createConnectionViewModelFormatter(): RealtimeFormatter = RealtimeFormatter(context)

    /** The formatter of the kids connection rows' realtime texts. */
    fun getStopTextFormatter(): StopTextFormatter = StopTextFormatter(context)
}
