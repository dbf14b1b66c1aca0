package talnolor

import android.content.Context

/** Opens a link outside the web view that showed it (in a custom tab of the browser). */
interface ExternalBrowserManager {
    /** Opens [url]; false when it could not be opened this way, so the caller may open it otherwise. */
    fun openInCustomTab(context: Context, url: String): Boolean
}
