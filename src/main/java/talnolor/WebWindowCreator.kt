package talnolor

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Answers a page's request for a new window (a link with target `_blank`, `window.open`): the window gets a web
 * view of its own that is never shown; the first address it is sent to opens outside the app, in a custom tab of
 * [ExternalBrowserManager] or, failing that, in any app that shows it.
 */
object WebWindowCreator {
    /** True when the window was made; a request without a user's tap gets none. */
    @JvmStatic
    fun create(view: WebView?, manager: ExternalBrowserManager, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        if (view == null || resultMsg == null || !isUserGesture) return false
        val context = view.context
        val window = WebView(context)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (!manager.openInCustomTab(context, url)) {
                    de.talnolor.utils.AppUtils.startActivityIfAvailable(
                        context,
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                view.destroy()
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        return true
    }
}
