/*
 * Works as a Context-to-WebView function that builds a WebView for one fixed URL, applying dark
 * mode, a popup chrome client and JavaScript before loading.
 */
package talnolor

import android.content.Context
import android.webkit.WebView
import de.talnolor.utils.extension.setupDarkmode

class WebViewFactory(val url: String) : Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            setupDarkmode()
            webChromeClient = PopupWebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                // Multiple-window support lets the chrome client receive requests to open new
                // windows.
                setSupportMultipleWindows(true)
            }
            loadUrl(url)
        }
    }
}
