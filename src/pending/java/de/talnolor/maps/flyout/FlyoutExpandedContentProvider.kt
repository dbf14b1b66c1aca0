package de.talnolor.maps.flyout

import de.talnolor.data.Location
import talnolor.ExpandedContent

/**
 * Supplies a view to be used as expanded content of a map flyout.
 *
 *
 * You may override [getSubtitleText] to provide a subtitle for the flyout.
 *
 *
 * See [createView]
 */
interface FlyoutExpandedContentProvider {
    /**
     * May return null; both providers here do so when the location has nothing to show.
     */
    fun createView(location: Location): ExpandedContent?
    fun getSubtitleText(location: Location): String? {
        return null
    }
}
