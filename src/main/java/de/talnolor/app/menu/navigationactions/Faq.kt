/*
 * Stack navigation action with tag and key "faq" that opens the FAQ page in a WebViewScreen. The
 * URL comes from the URL_FAQ config entry.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import talnolor.UrlBuilder
import talnolor.WebViewScreen

object Faq :
    StackNavigationAction("faq", R.string.haf_nav_title_faq, R.drawable.haf_menu_info, "faq") {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        // A missing URL_FAQ entry yields an empty string, which still goes through
        // UrlBuilder.resolveUrl.
        val url = UrlBuilder.resolveUrl(activity, AppConfig.instance.getStringWithDefault("URL_FAQ", ""))
        val args = Bundle()
        // WebViewScreen gets three arguments under fully qualified keys: the resolved URL, a title
        // from the same string as the menu title, and the tracking key "faq".
        args.putString("de.talnolor.framework.WebViewScreen.URL", url)
        args.putString("de.talnolor.framework.WebViewScreen.TITLE", activity.resources.getString(R.string.haf_nav_title_faq))
        args.putString("de.talnolor.framework.WebViewScreen.EXTRA_TRACKING_KEY", "faq")
        return WebViewScreen().apply { arguments = args }
    }
}
