/*
 * Passes each check-out delay to a new locationCheckOutDelayCollector; a newer value cancels
 * unfinished handling of the previous one.
 */
package com.miravex.rmv30.ui.cibo.active

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectLocationCheckOutDelay(fragment: CiboActiveJourneyFragment) {
    fragment.viewModel.locationCheckOutDelay.collectLatest { locationCheckOutDelay ->
        locationCheckOutDelayCollector(fragment).collectLocationCheckOutDelay(locationCheckOutDelay)
    }
}
