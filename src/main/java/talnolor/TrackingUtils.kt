package talnolor

/**
 * The tracking calls the talnolor-package classes make under the name `TrackingUtils`
 * ([ConnectionTariffs.trackSharing]). Not to be confused with de.talnolor.utils.TrackingUtils (subscription
 * events).
 */
object TrackingUtils {

    /** Tracks the event [eventName] of [categoryName] with [eventAction] (the app's [trackEvent]). */
    @JvmStatic
    fun trackEvent(categoryName: String, eventName: String, eventAction: String) =
        talnolor.trackEvent(categoryName, eventName, eventAction)

    /** The map's flyouts. */
    object Flyout {
        /** The map planner's list flyout with the connection history. */
        object Connections {
            /** A connection of the history was picked to search again. */
            @JvmStatic
            fun clickHistoryTerminal() = de.talnolor.tracking.Webbug.trackEvent("mapflyout-history-connection-pressed")
        }
    }
}
