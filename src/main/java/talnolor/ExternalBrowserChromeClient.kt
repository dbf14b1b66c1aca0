/*
 * Forwards WebView chrome events to the app. Progress and title go to a WebViewCallback, and
 * new-window requests go to WebWindowCreator with the ExternalBrowserManager. File-chooser
 * requests go to one FileChooserHandler, which asks for the camera permission first when capture
 * is enabled.
 */
package talnolor

import android.Manifest
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView

class ExternalBrowserChromeClient(activityResultCaller: ResultCaller,
                                  val externalBrowserManager: ExternalBrowserManager,
                                  val callback: WebViewCallback) : WebChromeClient() {
    val fileChooser = FileChooserHandler(activityResultCaller)

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        return WebWindowCreator.create(view, externalBrowserManager, isUserGesture, resultMsg)
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
        callback.onProgressChanged(progress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        callback.onTitleReceived(title)
    }

    override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
    ): Boolean {
        // The WebView, callback and params are stored on the one shared handler before either
        // launcher starts, so a later chooser request overwrites the values of an earlier one.
        with(fileChooser) {
            this.webView = webView
            this.filePathCallback = filePathCallback
            this.fileChooserParams = fileChooserParams
            if (FileChooserParamsUtils.isCaptureEnabled(fileChooserParams)) {
                permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
            } else {
                chooserLauncher.launch(fileChooserParams)
            }
        }
        // Returning true takes the request. Under the WebChromeClient contract, filePathCallback
        // must then receive a value, possibly null, before WebView will open another chooser.
        return true
    }

    abstract class WebViewCallback {
        abstract fun onProgressChanged(newProgress: Int)

        /**
         * Optional hook; by default titles are ignored.
         */
        open fun onTitleReceived(title: String) {

        }
    }
}
