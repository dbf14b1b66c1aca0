/*
 * Shows the privacy page in a WebViewScreen, on the stack and on the more screen. The link comes
 * from a string resource and is resolved through UrlBuilder.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.UrlBuilder
import talnolor.WebViewScreen

/**
 * Navigation action for showing the privacy fragment
 */
object Privacy : StackNavigationAction(
    "privacy",
    R.string.haf_nav_title_privacy,
    R.drawable.haf_menu_privacy,
    "privacy"
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): WebViewScreen {
        return  WebViewScreen().apply {
            // The URL is resolved on every call, so a changed resource or resolver result shows up
            // the next time the screen is created.
            val url = UrlBuilder.resolveUrl(activity, activity.resources.getString(R.string.haf_privacy_link_url))

            arguments = Bundle().apply {
                putString("de.talnolor.framework.WebViewScreen.URL", url)
                putString("de.talnolor.framework.WebViewScreen.TITLE", activity.resources.getString(R.string.haf_nav_title_privacy))
                // Only dark mode is enabled; unlike OnTime and WebPage, no refresh button flag is
                // set.
                putBoolean("de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE", true)
            }
        }
    }
}
