/*
 * Wraps a downstream collector so that every non-null journey is rebuilt with an extended option
 * set, stored, and then forwarded. Nulls pass straight through without touching storage.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream flow collector.
 * Checks if automatic checkout is enabled and includes it to the journey options if true.
 * Stores the current journey in the repository's preferences storage.
 *
 * @param downstream The downstream flow collector.
 * @param repository The specified instance of [CiboRepository].
 */
internal class MappedJourneyCollector(
    private val downstream: FlowCollector<CiboJourney?>,
    private val repository: CiboRepository
) : FlowCollector<CiboJourney?> {
    override suspend fun emit(value: CiboJourney?) {
        if (value != null) {
            // The options are copied into a new HashSet, so the incoming journey's set is left
            // unchanged, and adding AUTOMATED_CHECKOUT when it is already present has no effect.
            val journeyOptions = HashSet(value.options)
            if (repository.isAutomaticCheckoutEnabled()) journeyOptions.add(CiboJourneyOptions.AUTOMATED_CHECKOUT)
            val modifiedJourney = CiboJourney(
                value.origin,
                value.departure,
                journeyOptions,
                value.state,
                value.isBeOutEventPlanned
            )
            // Storage is written before the emit, so a downstream consumer receives a journey only
            // after it has been stored.
            repository.storage.storeCiboJourney(modifiedJourney)
            downstream.emit(modifiedJourney)
        } else downstream.emit(null)
    }
}
