/*
 * A WebView client base whose companion helper returns the given URI unchanged.
 */
package com.miravex.rmv30.feature.webview

import android.net.Uri
import android.webkit.WebViewClient

open class RMVWebViewClient : WebViewClient() {
    companion object {
        fun authorizeIfNeeded(uri: Uri): Uri {
            return uri
        }
    }
}
