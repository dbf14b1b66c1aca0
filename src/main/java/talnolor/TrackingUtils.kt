package talnolor

/**
 * The tracking calls the talnolor-package classes make under the name `TrackingUtils`
 * ([ConnectionTariffs.trackSharing]). Not to be confused with de.talnolor.utils.TrackingUtils (subscription
 * events). NearbyHistoryFlyout's `TrackingUtils.Flyout` belongs here too once someone writes it.
 */
object TrackingUtils {

    /** Tracks the event [eventName] of [categoryName] with [eventAction] (the app's [trackEvent]). */
    @JvmStatic
    fun trackEvent(categoryName: String, eventName: String, eventAction: String) =
        talnolor.trackEvent(categoryName, eventName, eventAction)
}
