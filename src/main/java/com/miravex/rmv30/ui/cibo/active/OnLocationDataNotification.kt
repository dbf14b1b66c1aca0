/*
 * Maps location data notifications onto the checkout warning banner: Hide removes it, and Show
 * reveals it and posts a failure toast.
 */
package com.miravex.rmv30.ui.cibo.active

import android.view.View
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.cibo.LocationDataNotification
import com.miravex.rmv30.util.display.RMVToastNotification

internal suspend fun CiboActiveJourneyFragment.onLocationDataNotification(notification: LocationDataNotification) {
    when (notification) {
        LocationDataNotification.Hide -> {
            // GONE frees the banner's layout space; the safe call skips the step when the layout
            // has no banner.
            binding.ciboCheckoutWarning?.visibility = View.GONE
        }

        LocationDataNotification.Show -> {
            binding.ciboCheckoutWarning?.visibility = View.VISIBLE
            // The toast is posted on every Show, so repeated Show values repeat it.
            RMVToastNotification.failure(
                binding.root,
                R.string.cibo_checkout_warning_toast_title,
                R.string.cibo_checkout_warning_toast_subtitle,
            )
        }
    }
}
