/*
 * Builds the navigation action for the web view. create fills in defaults for the optional values
 * and returns a ToWebView, whose actionId and argument Bundle tell the NavController which
 * destination to open and with what.
 */
package com.miravex.rmv30.ui.more.privacy

import android.os.Bundle
import com.miravex.rmv30.R
import androidx.navigation.NavDirections as NavigationAction

abstract class PrivacySettingsDirections {
    data class ToWebView(val title: String, val urlOrData: String, val baseUrl: String?, val allLinksExternal: Boolean, val allowFileAccess: Boolean) : NavigationAction {
        /**
         * A new Bundle is built on every read, and a null baseUrl is still written under its key
         * as a null string.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("urlOrData", urlOrData)
                bundle.putString("baseUrl", baseUrl)
                bundle.putBoolean("allLinksExternal", allLinksExternal)
                bundle.putBoolean("allowFileAccess", allowFileAccess)
                return bundle
            }
        override val actionId: Int = com.miravex.rmv30.R.id.to_web_view
    }

    companion object {
        fun create(title: String, urlOrData: String, baseUrl: String? = null, allLinksExternal: Boolean = false, allowFileAccess: Boolean = false): NavigationAction =
            ToWebView(title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)
    }
}
