/*
 * Base web view client whose `resolveUri` returns the given URI unchanged.
 */
package com.miravex.rmv30.ui.more

import android.net.Uri
import android.webkit.WebViewClient

abstract class MoreWebViewClient : WebViewClient() {
    companion object {
        fun resolveUri(uri: Uri): Uri = uri
    }
}
