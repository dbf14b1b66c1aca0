package talnolor

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import de.talnolor.data.Connection
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import kotlinx.coroutines.coroutineScope

// The tasks TalnolorUiUtils.kt starts (ticket refresh, reverse lookups of the current position, the store-review
// prompt), named as that file names them.

/**
 * Reloads the connection from its reconstruction key and puts the reloaded tariff (fares and tickets) on it; the
 * tariff setter marks the connection's tariff data as updated. A failed reload leaves the connection as it was.
 */
class TicketRefreshTask(private val application: Application, private val connection: Connection) {
    suspend fun run() {
        val refreshed = ConnectionRequestSource(application).refreshConnection(connection, null, null).getOrNull()
            ?: return
        connection.tariff = refreshed.tariff
    }
}

/** A reverse lookup of [point] through the HCI server; [accuracy] (metres) is the optional id of the request. */
class ReverseLocationRequest(requestType: Int, context: Context, point: GeoPoint, accuracy: Int?) :
    GeoRequestBase(requestType, context, point, accuracy) {

    /** Runs the lookup (see [reverseLocationLookup]). */
    suspend fun execute(): Location? = coroutineScope { reverseLocationLookup(this@ReverseLocationRequest) }
}

/** A reverse lookup of [point] without the HCI server. */
class LegacyReverseRequest(requestType: Int, context: Context, point: GeoPoint, accuracy: Int?) :
    GeoRequestBase(requestType, context, point, accuracy) {

    /** Runs the lookup (see [LegacyReverseLookup]). */
    fun execute(): Location = LegacyReverseLookup(this).run()
}

/**
 * Without the HCI server no place can be looked up: the point itself becomes the location (see
 * [GeoRequestBase.createFallbackLocation]).
 */
class LegacyReverseLookup(private val request: LegacyReverseRequest) {
    fun run(): Location = GeoRequestBase.createFallbackLocation(request.appContext, request.point, request.requestType)
}

/**
 * Shows Google Play's in-app review. Once the flow has run, the counters that triggered it start again and further
 * prompts stay blocked for the period after rating (Play does not tell whether the user rated). A failed request
 * shows nothing and blocks nothing.
 */
class ReviewPromptTask(private val activity: Activity) {
    fun run() {
        val policy = StoreReviewPolicy.getInstance()
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    policy.putValue("overlay_alarm_setup_count", null)
                    policy.putValue("overlay_calendar_export_count", null)
                    policy.recordAction(policy.rateAction)
                }
            }
        }
    }
}

/** A message that carries an icon to show next to its stop's name. */
fun de.talnolor.data.Message.hasStopIcon(): Boolean = !iconName.isNullOrEmpty()

/** The reverse lookup of the current position under its older name (`HciLocationRequest(...).execute()`). */
typealias HciLocationRequest = ReverseLocationRequest

/** The lookup without the HCI server under its older name (`LegacyLocationRequest(...).execute()`). */
typealias LegacyLocationRequest = LegacyReverseRequest
