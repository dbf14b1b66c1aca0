package talnolor

import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * The web client of a [WebViewScreen]: the screen may claim a link first ([WebViewScreen.handleUrl]), the rest is
 * [HafWebViewClient]'s (links off [baseUrl] or the allowed prefixes open outside when [openExternalLinks]). A page
 * that fails to load leaves a full reload pending for the screen's refresh; a load asked to reset the history
 * clears it once its page is shown.
 */
class WebViewScreenClient(
    private val screen: WebViewScreen,
    context: Context,
    openExternalLinks: Boolean,
    baseUrl: String?,
    allowedUrlPrefixes: Array<String>?,
) : HafWebViewClient(context, openExternalLinks, baseUrl, allowedUrlPrefixes) {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        screen.handleUrl(url) || super.shouldOverrideUrlLoading(view, url)

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (screen.forceReload) {
            view.clearHistory()
            screen.forceReload = false
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
        if (request.isForMainFrame) {
            screen.reloadPending = true
        }
        super.onReceivedError(view, request, error)
    }
}
