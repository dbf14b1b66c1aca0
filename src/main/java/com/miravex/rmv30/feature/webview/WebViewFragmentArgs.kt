/*
 * Arguments for the WebView screen; only urlOrData has no default.
 */
package com.miravex.rmv30.feature.webview

data class WebViewFragmentArgs(
    val title: String? = null,
    val urlOrData: String,
    val baseUrl: String? = null,
    val allLinksExternal: Boolean = false,
    val allowFileAccess: Boolean = false
)
