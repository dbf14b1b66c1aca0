package talnolor

import android.webkit.JavascriptInterface
import java.io.Serializable

/**
 * The object a web page of a web view screen reaches as `window.WebViewInterface`: it hands the page the
 * reconstruction key of the trip the page was opened for. Serializable, as it travels in the screen's arguments.
 */
abstract class ReconstructionKeyBase : Serializable {
    @JavascriptInterface
    abstract fun getReconstructionKey(): String?
}
