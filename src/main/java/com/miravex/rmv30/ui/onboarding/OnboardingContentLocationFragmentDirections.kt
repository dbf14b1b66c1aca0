/*
 * Gives the onboarding location screen one web-view navigation action, which forwards to the
 * shared OnboardingDirections and builds no Bundle of its own.
 */
package com.miravex.rmv30.ui.onboarding

import androidx.navigation.NavDirections
import com.miravex.rmv30.OnboardingDirections

class OnboardingContentLocationFragmentDirections private constructor() {
  companion object {
    fun toWebView(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = OnboardingDirections.toWebView(title, urlOrData, baseUrl, allLinksExternal)
  }
}
