/*
 * Supplies a generic web view screen for the app WEBVIEW key, copying a URL and an optional
 * headers map from the caller's bundle into the screen's own argument keys.
 */
package de.talnolor.ticketing.web

import android.content.Context
import android.os.Bundle
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.proguard.Keep
import talnolor.BaseFragment2
import talnolor.WebViewScreen
import java.util.HashMap

@Keep
class WebviewScreenProvider : RuntimeConfigProvider<BaseFragment2> {

    override val key = "de.talnolor.app.WEBVIEW"
    private val urlArgument = "de.talnolor.app.URL"
    private val headersArgument = "de.talnolor.app.HEADERS"

    override suspend fun getValue(
        context: Context,
        arguments: Bundle?
    ): BaseFragment2 {
        // A missing bundle or URL becomes an empty string rather than null.
        val url = arguments?.getString(urlArgument) ?: ""
        return WebViewScreen().apply {
            setArguments(
                Bundle().apply {
                    putString("de.talnolor.framework.WebViewScreen.URL", url)
                    // Headers are carried over only when they are a HashMap; anything else is
                    // stored as null.
                    putSerializable(
                        "de.talnolor.framework.WebViewScreen.HEADERS",
                        arguments?.getSerializable(headersArgument) as? HashMap<*, *>
                    )
                }
            )
        }
    }
}
