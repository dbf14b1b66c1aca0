/*
 * Stack navigation action tagged "msp_support" that opens the support page. The screen is a
 * WebViewScreen built with WebViewScreenBuilder and titled with the same string resource as the
 * menu entry.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig
import talnolor.UrlBuilder
import talnolor.WebViewScreen

object MSPSupport :
    StackNavigationAction(
        "msp_support",
        R.string.haf_nav_title_msp_support,
        R.drawable.haf_menu_info
    ) {

    override fun createScreen(activity: FragmentActivity): WebViewScreen {
        // "&view=SIDEDRAWER" is appended before resolving. If URL_SUPPORT is missing, the string
        // passed on is just "&view=SIDEDRAWER".
        val url = UrlBuilder.resolveUrl(
            activity, AppConfig.getInstance().getStringWithDefault("URL_SUPPORT", "") + "&view=SIDEDRAWER"
        )
        return WebViewScreen.WebViewScreenBuilder(url)
            .withTitle(activity.resources.getString(R.string.haf_nav_title_msp_support))
            .build()
    }
}
