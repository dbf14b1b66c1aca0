/*
 * Handles WebView requests to open a new window by passing them, with a new CustomTabsHelper, to
 * WebWindowCreator and returning its result.
 */
package talnolor

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

class PopupWebChromeClient : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        return WebWindowCreator.create(view, CustomTabsHelper(), isUserGesture, resultMsg)
    }
}
