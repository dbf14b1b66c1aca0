/*
 * Show-or-hide state for the price-optimization-completed notice. Only Show carries data, the
 * creation Date.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import java.util.Date

internal sealed interface PriceOptimizationCompletedNotificationState {
    data object Hide : PriceOptimizationCompletedNotificationState

    data class Show(
        val creationDate: Date,
    ) : PriceOptimizationCompletedNotificationState
}
