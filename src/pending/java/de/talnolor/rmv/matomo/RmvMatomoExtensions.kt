/*
 * Fire-and-forget helpers that send Matomo events and screen views through the shared tracker.
 * They do nothing until init has set a tracker and swallow any exception, so a tracking failure
 * does not reach the caller.
 */
package de.talnolor.rmv.matomo

import org.matomo.sdk.extra.TrackHelper

fun trackEvent(categoryName: String, eventName: String, eventAction: String) {
    try {
        RmvTrackingComponent.instance.tracker?.run {
            TrackHelper.track().event(categoryName, eventAction).name(eventName).safelyWith(this)
        }
    } catch (ignored: Exception) {
    }
}

fun trackScreen(categoryName: String, screenName: String) {
    try {
        RmvTrackingComponent.instance.tracker?.run {
            TrackHelper.track().screen("$categoryName/$screenName").title("$categoryName/$screenName").safelyWith(this)
        }
    } catch (ignored: Exception) {
    }
}
