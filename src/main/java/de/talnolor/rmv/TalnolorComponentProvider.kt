/*
 * Exposes static, kept entry points that code outside this module calls to build screens and to
 * read or change shared settings. Each screen factory returns a StackHostFragment whose stack
 * starts with MapFragment or TicketPlannerFragment, sometimes with a PlannerFragment on top.
 * Arguments are passed as Bundle strings under fixed keys, and structured values are first encoded
 * to JSON with JsonFormat.DEFAULT. The object also holds shared state for the ticket route screen:
 * two LiveData holders and a content class name that must be set before it is read.
 */
package de.talnolor.rmv

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import de.talnolor.proguard.KeepFields
import de.talnolor.rmv.external.TalnolorTrackingComponent
import de.talnolor.rmv.navigation.StackHostFragment
import de.talnolor.rmv.planner.ConnectionUserInputData
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.universallinking.RmvUniversalAction
import talnolor.DEFAULT
import talnolor.JsonFormat
import talnolor.MapFragment
import talnolor.MessageCenterFragment
import talnolor.MutableLiveData
import talnolor.RequestContext
import talnolor.StoreReviewPolicy
import talnolor.TicketPlannerFragment

@KeepFields
@Keep
object TalnolorComponentProvider {
    /**
     * Both Mapbox telemetry functions only pass the call on to the de.talnolor.mapboxmap functions
     * of the same name.
     */
    @Keep
    @JvmStatic
    fun isMapboxTelemetryEnabled(context: Context): Boolean {
        return de.talnolor.mapboxmap.isMapboxTelemetryEnabled(context)
    }

    @Keep
    @JvmStatic
    fun setMapboxTelemetryEnabled(
        context: Context,
        enabled: Boolean
    ) {
        de.talnolor.mapboxmap.setMapboxTelemetryEnabled(context, enabled)
    }

    @Keep
    fun getTracker(): RequestContext? {
        return trackingComponent.tracker
    }

    /**
     * Created once, when the object is first initialised, and shared by every caller of
     * getTracker.
     */
    @get:Keep
    @get:JvmStatic
    val trackingComponent = TalnolorTrackingComponent()

    @Keep
    @JvmStatic
    fun getMessageScreen(): StackHostFragment = StackHostFragment()
        .with(MessageCenterFragment::class.java)

    @Keep
    @JvmStatic
    fun getPlannerScreen(): StackHostFragment = StackHostFragment()
        .with(MapFragment::class.java)

    /**
     * Stacks a PlannerFragment on top of the map. The input data is encoded as JSON so that it
     * fits into the Bundle as a single string.
     */
    @Keep
    @JvmStatic
    fun getPlannerScreen(userInputData: ConnectionUserInputData): StackHostFragment = StackHostFragment()
        .with(MapFragment::class.java)
        .with(
            PlannerFragment::class.java,
            null,
            Bundle().apply {
                putString(
                    "de.talnolor.rmv.planner.RmvPlannerFragment#ARG_USER_INPUT_DATA",
                    JsonFormat.DEFAULT.encodeToString(
                        serializer = ConnectionUserInputData.serializer(),
                        value = userInputData
                    )
                )
            }
        )

    /**
     * Intent action and extra names for the two kinds of push subscription; the handlers below
     * take the ID carried in the extra.
     */
    const val TALNOLOR_INTENT_ACTION_CONNECTION_ABO = "de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO"
    const val TALNOLOR_INTENT_ACTION_INTERVAL_ABO = "de.talnolor.action.RMV_INTENT_ACTION_INTERVAL_ABO"
    const val TALNOLOR_INTENT_EXTRA_ABO_ID = "de.talnolor.extra.RMV_PUSH_ID_EXTRA"

    @Keep
    @JvmStatic
    fun getPlannerScreenForConnectionPush(pushAboId: String): StackHostFragment {
        val fragment = StackHostFragment()
            .with(
                MapFragment::class.java,
                null,
                Bundle().apply {
                    putString("de.talnolor.rmv.map.RmvMapFragment#ARG_CON_PUSH_ABO_ID", pushAboId)
                }
            )
        return fragment
    }

    @Keep
    @JvmStatic
    fun getPlannerScreenForIntervalPush(pushAboId: String): StackHostFragment {
        val fragment = StackHostFragment()
            .with(
                fragment = MapFragment::class.java
            )
            .with(
                PlannerFragment::class.java,
                null,
                Bundle().apply {
                    putString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_PUSH_ABO_ID", pushAboId)
                }
            )
        return fragment
    }

    @Keep
    @JvmStatic
    fun getPlannerScreenForUniversalLink(link: String): StackHostFragment? {
        val uri = Uri.parse(link)
        val universalAction = runCatching { RmvUniversalAction.parse(uri) }.getOrNull() ?: return null

        val fragment = StackHostFragment()
            .with(
                fragment = MapFragment::class.java,
                arguments = Bundle().apply {
                    putString(
                        "de.talnolor.rmv.map.RmvMapFragment#ARG_UNIVERSAL_ACTION",
                        runCatching {
                            JsonFormat.DEFAULT.encodeToString(
                                serializer = RmvUniversalAction.serializer(),
                                value = universalAction
                            )
                        }.getOrNull()
                    )
                }
            )
        return fragment
    }

    @Keep
    @JvmStatic
    fun isStoreReviewBlocked(): Boolean {
        val policy = StoreReviewPolicy.getInstance()
        return System.currentTimeMillis() < StoreReviewPolicy.getLong(policy.preferences, "review_blocked_until")
    }

    @Keep
    @JvmStatic
    fun startBlockingStoreReviewsByRating() {
        val policy = StoreReviewPolicy.getInstance()
        policy.blockReviews(policy.blockPeriodAfterRating)
    }

    @Keep
    @JvmStatic
    fun startBlockingStoreReviewsByClosing() {
        val policy = StoreReviewPolicy.getInstance()
        policy.blockReviews(policy.blockPeriodAfterClosing)
    }

    // ----------------------------------------------------------------------
    // Ticket route screen
    // ----------------------------------------------------------------------

    @Keep
    @JvmStatic
    val ticketRouteHeaderStateExpanded = MutableLiveData<Boolean>()

    @Keep
    @JvmStatic
    val ticketRouteSelected = MutableLiveData<ConnectionUserInputData>()

    @Keep
    private var ticketRouteContentClassName: String? = null

    @Keep
    @JvmStatic
    fun getTicketRouteContentClassName(): String = ticketRouteContentClassName!!

    @Keep
    @JvmStatic
    fun getTicketRouteScreen(ticketTitle: String): StackHostFragment {
        val fragment = StackHostFragment()
            .with(
                TicketPlannerFragment::class.java,
                null,
                Bundle().apply {
                    putString("de.talnolor.rmv.planner.RmvPlannerFragment#ARG_PLANNER_TICKET_TITLE", ticketTitle)
                }
            )
        return fragment
    }

    @Keep
    @JvmStatic
    fun <T : Fragment> setTicketRouteContentClassName(clazz: Class<T>) {
        ticketRouteContentClassName = clazz.name
    }
}
