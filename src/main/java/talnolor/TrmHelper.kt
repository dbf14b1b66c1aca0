package talnolor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmScreenDefinition
import de.talnolor.trm.TrmScreenName
import de.talnolor.trm.TrmService

/**
 * The library's access to the TRM service (banners, popups, campaigns): the service the app brings along as a
 * connector, and the banners of the screen shown now.
 */
object TrmHelper {

    /** The screen whose banners are shown now, or null. */
    @JvmStatic
    var screenName: TrmScreenName? = null

    /** The container the current screen's top banner was added to; null when the activity's containers are new. */
    @JvmStatic
    var mainContainer: ViewGroup? = null

    /** The id of the ad shown now, or null. */
    @JvmStatic
    var activeAdId: String? = null

    /** The TRM service registered in [ConnectorRegistry], or null if the app has none. */
    @JvmStatic
    fun getService(): TrmService? = ConnectorRegistry.get(TrmService::class.java)

    /**
     * Shows the banners of [definition]'s screen in the top and bottom containers and its popup. Without a
     * definition or a service the containers are hidden.
     */
    @JvmStatic
    fun applyDefinition(activity: Activity, definition: TrmScreenDefinition?, top: ViewGroup?, bottom: ViewGroup?) {
        screenName = definition?.name
        val service = getService()
        if (definition == null || service == null) {
            top?.visibility = View.GONE
            bottom?.visibility = View.GONE
            mainContainer = null
            return
        }
        val screen = definition.name.name
        top?.let {
            it.removeAllViews()
            it.visibility = View.VISIBLE
            service.addBanner(activity, it, TrmBannerPosition.valueOf(screen + "_TOP"), definition.locationType, definition.location)
        }
        bottom?.let {
            it.removeAllViews()
            it.visibility = View.VISIBLE
            service.addBanner(activity, it, TrmBannerPosition.valueOf(screen + "_BOTTOM"), definition.locationType, definition.location)
        }
        service.showPopup(activity, TrmBannerPosition.valueOf(screen + "_POP"), definition.locationType, definition.location)
        mainContainer = top
    }

    /** The location history for the service's configuration: see [convertLocations]. */
    @JvmStatic
    fun convertItems(items: List<HistoryItem<out SmartLocationCandidate>>): Map<String, String> = convertLocations(items)

    /**
     * The location history as the service reads it: each entry's history key to the name the user knows it by
     * (its alias, else the location's name). Entries without a location are left out.
     */
    @JvmStatic
    fun convertLocations(items: List<HistoryItem<out SmartLocationCandidate>>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for (item in items) {
            val candidate = item.data ?: continue
            val location = candidate.location ?: continue
            result[item.key] = candidate.alias ?: location.name
        }
        return result
    }
}
