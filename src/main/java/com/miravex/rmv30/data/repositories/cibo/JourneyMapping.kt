/*
 * The mapping CiboRepository.journeyFlow applies to each journey the CiBo SDK emits (`toJourney(this)`): a journey
 * gets AUTOMATED_CHECKOUT added to its options when the user has switched automatic checkout on, is stored, and is
 * passed on; no journey stays null.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions

internal suspend fun CiboJourney?.toJourney(repository: CiboRepository): CiboJourney? {
    val value = this ?: return null
    val journeyOptions = HashSet(value.options)
    if (repository.isAutomaticCheckoutEnabled()) journeyOptions.add(CiboJourneyOptions.AUTOMATED_CHECKOUT)
    val modifiedJourney = CiboJourney(value.origin, value.departure, journeyOptions, value.state, value.isBeOutEventPlanned)
    repository.storage.storeCiboJourney(modifiedJourney)
    return modifiedJourney
}
