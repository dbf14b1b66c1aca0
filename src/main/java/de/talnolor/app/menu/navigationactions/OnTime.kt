/*
 * Builds an info web page whose form depends on configuration. When ENABLE_LINE_PUSH is set, the
 * page opens in a line subscription screen titled with the menu title. Otherwise it opens in a
 * plain web view with a different title string. Both variants load the same resolved URL and show
 * a refresh button.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig2
import talnolor.TalnolorViewFragment
import talnolor.LineSubscriptionFragment
import talnolor.ScopeArguments
import talnolor.UrlBuilder
import talnolor.WebViewScreen

object OnTime : StackNavigationAction(
    "ontime",
    R.string.haf_nav_title_ontime,
    R.drawable.haf_menu_ontime,
    "ontime"
) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        // The URL comes from the INFO_URL config entry and is resolved against the activity before
        // either branch uses it.
        val url = UrlBuilder.resolveUrl(activity, AppConfig2.getInstance().getStringWithDefault("INFO_URL", ""))
        val fragment: TalnolorViewFragment
        // The flag defaults to false, so without that config entry the plain web view is used.
        if (AppConfig2.getInstance().getBoolean("ENABLE_LINE_PUSH", false)) {
            fragment = LineSubscriptionFragment().apply {
                // The scope arguments hold the URL and title, and the refresh flag and
                // subscription id are added to the bundle they return.
                arguments = ScopeArguments.create(
                    "de.talnolor.framework.WebViewScreen.URL", url,
                    "de.talnolor.framework.WebViewScreen.TITLE", activity.getString(R.string.haf_nav_title_ontime)
                ).apply {
                    putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
                    putString("de.talnolor.main.LineWebViewScreen.EXTRA_SUBSCRIPTION_ID", null)
                }
            }
        } else {
            fragment = WebViewScreen().apply {
                arguments = Bundle().apply {
                    putString("de.talnolor.framework.WebViewScreen.URL", url)
                    // Unlike the line push branch, this title is the traffic situation string
                    // rather than the menu title.
                    putString("de.talnolor.framework.WebViewScreen.TITLE", activity.getString(R.string.haf_traffic_situation))
                    putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
                }
            }
        }
        return fragment
    }
}
