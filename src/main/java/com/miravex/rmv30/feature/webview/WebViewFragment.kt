/*
 * The web view that the internal deep link opens (WebViewFragmentDeepLinkBuilder.navigate, destination
 * feature_web_view): the app's web view, with its arguments decoded from the link.
 */
package com.miravex.rmv30.feature.webview

class WebViewFragment : com.miravex.rmv30.ui.more.WebViewFragment() {
    override val args by lazy { WebViewFragmentDeepLinkBuilder.fromBundle(requireArguments()) }
}
