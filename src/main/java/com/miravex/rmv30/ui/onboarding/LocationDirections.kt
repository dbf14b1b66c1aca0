/*
 * Supplies navigation directions for two actions: to_location, which carries no arguments, and
 * to_tracking_mapbox, which puts a category string into the bundle under "category".
 */
package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

abstract class LocationDirections private constructor() {
    data class ToTrackingMapbox(val category: String) : NavDirections {
        override val actionId = R.id.to_tracking_mapbox

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("category", this.category)
                return result
            }
    }

    companion object {
        fun toLocation(): NavDirections = ActionOnlyNavDirections(R.id.to_location)

        /**
         * The category defaults to "mapbox" when the caller passes none, so toTrackingMapbox()
         * sends "mapbox".
         */
        fun toTrackingMapbox(category: String = "mapbox"): NavDirections = LocationDirections.ToTrackingMapbox(category)
    }
}
