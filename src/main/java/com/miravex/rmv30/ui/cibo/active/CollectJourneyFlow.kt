/*
 * Passes each journey to a new journeyCollector; a newer journey cancels unfinished handling of
 * the previous one.
 */
package com.miravex.rmv30.ui.cibo.active

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectJourneyFlow(fragment: CiboActiveJourneyFragment) {
    fragment.viewModel.journeyFlow.collectLatest { journey ->
        journeyCollector(fragment).collectJourney(journey)
    }
}
