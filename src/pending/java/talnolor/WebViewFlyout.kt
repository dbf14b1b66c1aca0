/*
 * Shows web content inside a flyout whose height follows the page. The init block turns on
 * JavaScript, DOM storage and multiple windows, attaches the clients and a bridge named
 * WebViewInterface, and starts on a blank page. onShow loads contentUrl and onHide goes back to
 * about:blank. The page callbacks toggle the progress view, and the bridge resizes the WebView
 * when the page reports its content height.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import de.talnolor.android.R
import de.talnolor.utils.AppUtils

class WebViewFlyout(private val context: Context, val contentUrl: String) : Flyout(
    View.inflate(context, R.layout.haf_flyout_webview, null)
) {


    inner class WebViewBridge : WebViewJsInterface() {
        @JavascriptInterface
        override fun changeWebviewHeight(contentHeight: Int) {
            // Page script calls this on a WebView background thread, so the comparison reads the
            // layout params there and only the change is posted to the UI thread.
            val webViewHeight = webView.layoutParams.height
            val newWebviewHeight: Int = AppUtils.dpToPx(context, contentHeight)
            if (webViewHeight != newWebviewHeight) {
                // Equal heights are skipped, so repeated reports of the same size cause no
                // relayout callback.
                AppUtils.runOnUiThread { applyHeight(webViewFlyout = this@WebViewFlyout, newWebviewHeight) }
            }
        }

    }

    private val webView: WebView
    private val progressView: View?

    private fun WebViewBridge.applyHeight(webViewFlyout: WebViewFlyout, height: Int) {
        webViewFlyout.webView.layoutParams.height = height
        webViewFlyout.onHeightChanged?.invoke()
    }

    init {
        webView = itemView.findViewById<WebView>(R.id.flyout_webview).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.supportMultipleWindows = true
            webViewClient = FlyoutWebViewClient()
            webChromeClient = FlyoutChromeClient()
            // Starting blank means no content loads until onShow supplies contentUrl.
            loadUrl("about:blank")
            addJavascriptInterface(WebViewBridge(), "WebViewInterface")
        }
        progressView = itemView.findViewById(R.id.flyout_progress_webview)
    }

    /**
     * Loading blank stops the page and frees its content while the flyout is hidden.
     */
    override fun onHide() {
        webView.loadUrl("about:blank")
    }

    override fun onShow() {
        webView.loadUrl(contentUrl)
    }

    inner class FlyoutWebViewClient : HafWebViewClient(context, true, contentUrl, null) {
        override fun onPageStarted(view: WebView?, urlNewString: String?, favicon: Bitmap?) {
            // The blank page used while hidden is ignored, so clearing the view never shows the
            // progress indicator.
            if (urlNewString == "about:blank") return
            progressView?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, urlNewString: String?) {
            if (urlNewString == "about:blank") return
            progressView?.visibility = View.GONE
        }
    }

    /**
     * New-window requests from the page go to WebViewPopups along with whether a user gesture
     * triggered them.
     */
    class FlyoutChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            return WebViewPopups.openWindow(view, WindowRequestHandler(), isUserGesture, resultMsg)
        }
    }
}
