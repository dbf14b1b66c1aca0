/*
 * Lists the onboarding steps in order and pairs each with the drawable illustration shown for it.
 * Each step's index equals its ordinal, running from 0 for TOS to 3 for LOCATION.
 */
package com.miravex.rmv30.ui.onboarding

import androidx.annotation.DrawableRes

enum class OnboardingStep(val index: Int, @DrawableRes val illustration: Int) {
  TOS(0,
      com.miravex.rmv30.resources.R.drawable.illustration_156_grey_agb
  ),
  TRACKING_APP(1,
      com.miravex.rmv30.resources.R.drawable.illustration_156_generic_waiting
  ),
  TRACKING_MAPBOX(2,
      com.miravex.rmv30.resources.R.drawable.illustration_156_hessen
  ),
  LOCATION(3, com.miravex.rmv30.resources.R.drawable.illustration_156_grey_location_access);
}
