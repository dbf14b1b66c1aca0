/*
 * Builds the navigation action that opens web content, packing its title, its URL or inline data,
 * an optional base URL and an external-links flag into a Bundle. The constructor is private and
 * ToWebView is a private data class, so callers can get this action only through the companion
 * factory.
 */
package com.miravex.rmv30

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Directions for nav graph navigation in Onboarding.
 */
class OnboardingDirections private constructor() {
    companion object {
        /**
         * Action to navigate to and display a web based content.
         * @param title title of the fragment to show in the toolbar
         * @param urlOrData If urlOrData starts with http then a web view will be shown with the content from the url. If
         * it does not start with http then the web should be shown with the locally provided data. In that case, urlOrData
         * is provided the data to show and the base url should be provided to determine where relative url's and links
         * should resolve to
         * @param baseUrl The base url used to resolve relative url's and links when urlOrData is locally supplied content.
         * Defaults to null
         *
         * @param allLinksExternal Will override links so every link is externally handled by the system
         */
        fun toWebView(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false
        ): NavDirections = ToWebView(title, urlOrData, baseUrl, allLinksExternal)
    }

    /**
     * Being a data class, two actions built from the same four values compare equal.
     */
    private data class ToWebView(
        val title: String,
        val urlOrData: String,
        val baseUrl: String?,
        val allLinksExternal: Boolean
    ) :
        NavDirections {
        override val actionId: Int = R.id.to_web_view

        /**
         * Each argument is stored under a key equal to its property name. A null baseUrl is still
         * stored under "baseUrl", with a null value.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("title", title)
            putString("urlOrData", urlOrData)
            putString("baseUrl", baseUrl)
            putBoolean("allLinksExternal", allLinksExternal)
        }
    }
}
