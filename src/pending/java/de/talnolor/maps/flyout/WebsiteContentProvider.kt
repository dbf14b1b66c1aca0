/*
 * Supplies a web view flyout for a location's website URL, reusing one cached instance while the
 * URL stays the same.
 */
package de.talnolor.maps.flyout

import android.content.Context
import de.talnolor.data.Location
import talnolor.ExpandedContent
import talnolor.WebViewFlyout

class WebsiteContentProvider(private val context: Context) : FlyoutExpandedContentProvider {

    private var cachedWebsite: WebViewFlyout? = null

    override fun createView(location: Location): ExpandedContent? {
        // A null or empty URL returns null and leaves the cache untouched.
        val uri = location.getWebsiteURL().takeIf {
            !it.isNullOrEmpty()
        } ?: return null

        // reuse the cached content only if it shows the same website
        val flyout = cachedWebsite?.takeIf { it.url == uri } ?: WebViewFlyout(context, uri).also {
            cachedWebsite = it
        }
        return flyout
    }

}
