/*
 * Describes the traffic news navigation action, whose screen is a web view of the configured
 * information page (INFO_URL, resolved through UrlBuilder), titled as the traffic situation and
 * showing a refresh button.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig2
import talnolor.TalnolorViewFragment
import talnolor.UrlBuilder
import talnolor.WebViewScreen

/**
 * The traffic news' stack: the configured information page (INFO_URL) as the traffic situation, with a refresh button.
 */
object TrafficNews : StackNavigationAction(
    "trafficnews",
    R.string.haf_traffic_situation,
    R.drawable.haf_menu_ontime,
    "trafficnews"
) {

    /**
     * Every call builds a fresh WebViewScreen and sets its arguments before returning it.
     */
    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment = WebViewScreen().apply {
        arguments = Bundle().apply {
            putString(
                "de.talnolor.framework.WebViewScreen.URL",
                UrlBuilder.resolveUrl(activity, AppConfig2.getInstance().getStringWithDefault("INFO_URL", ""))
            )
            putString("de.talnolor.framework.WebViewScreen.TITLE", activity.getString(R.string.haf_traffic_situation))
            putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
        }
    }
}
