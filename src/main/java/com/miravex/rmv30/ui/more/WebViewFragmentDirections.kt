/*
 * Offers a toWebView action from this screen by forwarding the title, URL or data, base URL and
 * external-links flag to OnboardingDirections.toWebView.
 */
package com.miravex.rmv30.ui.more

import androidx.navigation.NavDirections
import com.miravex.rmv30.OnboardingDirections

class WebViewFragmentDirections private constructor() {
    companion object {
        fun toWebView(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false
        ): NavDirections = OnboardingDirections.toWebView(title, urlOrData, baseUrl, allLinksExternal)
    }

}
