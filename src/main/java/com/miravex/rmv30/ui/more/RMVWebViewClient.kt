/*
 * An open WebViewClient base, whose companion offers a URI authorization hook that can be called
 * without an instance.
 */
package com.miravex.rmv30.ui.more

import android.net.Uri
import android.webkit.WebViewClient

open class RMVWebViewClient: WebViewClient() {

    companion object {

        // Currently returns the uri unchanged
        fun authorizeIfNeeded(uri: Uri): Uri {
            return uri
        }
    }
}
