/*
 * Supplies the ticketing help screen under a runtime config key: a web view pointed at the
 * configured support URL and titled with the support string.
 */
package de.talnolor.ticketing.web

import android.content.Context
import android.os.Bundle
import de.talnolor.android.R
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.proguard.Keep
import talnolor.AppConfig2
import talnolor.BaseFragment2
import talnolor.UrlBuilder
import talnolor.WebViewScreen

@Keep
class TicketWebHelpScreenProvider : RuntimeConfigProvider<BaseFragment2> {

    override val key = "de.talnolor.ticketing.web.HELP"

    override suspend fun getValue(
        context: Context,
        arguments: Bundle?
    ): BaseFragment2? {
        // The URL_SUPPORT value is resolved through UrlBuilder with the context; when the key is
        // unset, its default is passed on.
        val url = UrlBuilder.resolveUrl(
            context,
            AppConfig2.instance.getStringWithDefault(
                "URL_SUPPORT",
                ""
            )
        )
        // A new screen is built on each call, and the passed arguments are ignored.
        return WebViewScreen().apply {
            setArguments(
                Bundle().apply {
                    putString("de.talnolor.framework.WebViewScreen.URL", url)
                    putString(
                        "de.talnolor.framework.WebViewScreen.TITLE",
                        context.getString(R.string.haf_xbook_support)
                    )
                }
            )
        }
    }
}
