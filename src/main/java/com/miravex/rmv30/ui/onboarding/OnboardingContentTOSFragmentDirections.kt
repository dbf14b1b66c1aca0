/*
 * Provides the navigation actions for the terms-of-service onboarding screen. One is a local
 * action to the tracking step that carries a category string, and the other is a web-view action
 * forwarded to OnboardingDirections.
 */
package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.OnboardingDirections
import com.miravex.rmv30.R

class OnboardingContentTOSFragmentDirections private constructor() {
  private data class ToTrackingApp(
    val category: String = "app"
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracking_app

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("category", this.category)
        return result
      }
  }

  companion object {
    /**
     * The default "app" matches the data class default, so toTrackingApp() puts "app" under the
     * "category" key.
     */
    fun toTrackingApp(category: String = "app"): NavDirections = ToTrackingApp(category)

    fun toWebView(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = OnboardingDirections.toWebView(title, urlOrData, baseUrl, allLinksExternal)
  }
}
