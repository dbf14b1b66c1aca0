/*
 * Reacts to checkout warning states: a hidden warning clears the checkout warning local
 * notification, and a shown one needs no action here.
 */
package com.miravex.rmv30.ui.cibo.active

import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.data.services.notification.LocalNotification
import com.miravex.rmv30.ui.cibo.CheckoutWarningState

internal suspend fun CiboActiveJourneyFragment.onCheckoutWarningState(state: CheckoutWarningState) {
    when (state) {
        // Needs the fragment attached to a MainActivity, or the cast throws.
        CheckoutWarningState.HIDE -> {
            (activity as MainActivity)
                .localNotificationService
                .cancelNotification(LocalNotification.Type.CIBO_CHECKOUT_WARNING)
        }

        CheckoutWarningState.SHOW -> { /* do nothing */
        }
    }
}
