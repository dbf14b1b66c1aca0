/*
 * Provides the navigation actions for the onboarding tracking screen. There is a local action that
 * carries a category string to the next tracking step, and an action with no arguments to the
 * location step. A web-view action is forwarded to OnboardingDirections.
 */
package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.OnboardingDirections
import com.miravex.rmv30.R

class OnboardingContentTrackingFragmentDirections private constructor() {
  private data class ToTrackingMapbox(
    val category: String = "mapbox"
  ) : NavDirections {
    override val actionId: Int = R.id.to_tracking_mapbox

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("category", this.category)
        return result
      }
  }

  companion object {
    fun toTrackingMapbox(category: String = "mapbox"): NavDirections = ToTrackingMapbox(category)

    /**
     * ActionOnlyNavDirections holds only R.id.to_location, so the location destination receives an
     * empty argument Bundle.
     */
    fun toLocation(): NavDirections = ActionOnlyNavDirections(R.id.to_location)

    fun toWebView(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = OnboardingDirections.toWebView(title, urlOrData, baseUrl, allLinksExternal)
  }
}
