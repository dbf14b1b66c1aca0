package de.talnolor.utils

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import talnolor.UrlBuilder
import talnolor.WebViewScreen

/**
 * The app's info page (menu action `Info`).
 */
object AppInfoUtils {

    /**
     * A web view of the configured info page (`INFO_URL`), titled as the imprint entry.
     */
    @JvmStatic
    fun createWebview(activity: FragmentActivity): TalnolorViewFragment {
        val url = UrlBuilder.resolveUrl(activity, AppConfig.instance.getStringWithDefault("INFO_URL", ""))
        return WebViewScreen.WebViewScreenBuilder(url)
            .withTitle(activity.resources.getString(R.string.haf_nav_title_imprint))
            .build()
    }
}
