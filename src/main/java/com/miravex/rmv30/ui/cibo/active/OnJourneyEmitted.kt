/*
 * Forwards each emitted journey to the fragment's journey change handler.
 */
package com.miravex.rmv30.ui.cibo.active

import com.miravex.rmv30.data.models.cibo.CiboJourney

internal suspend fun CiboActiveJourneyFragment.onJourneyEmitted(journey: CiboJourney) {
    onJourneyChange(journey)
}
