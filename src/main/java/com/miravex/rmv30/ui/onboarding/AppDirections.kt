/*
 * Builds navigation directions for the to_tracking_app action, packing a category string into the
 * argument bundle under the key "category". The companion factory defaults that category to "app".
 */
package com.miravex.rmv30.ui.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.R

abstract class AppDirections private constructor() {
    data class ToTrackingApp(val category: String) : NavDirections {
        override val actionId = R.id.to_tracking_app

        /**
         * A new Bundle is built on every read of arguments, so no two callers share one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("category", this.category)
                return result
            }
    }

    companion object {
        fun toTrackingApp(category: String = "app"): NavDirections = AppDirections.ToTrackingApp(category)
    }
}
