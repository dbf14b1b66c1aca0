/*
 * Applies the journey mapping lazily: each collection of this flow collects the upstream once
 * through a fresh MappedJourneyCollector.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourney
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream flow. Used to modify the [CiboJourney] model.
 * Delegates the collector call to the [MappedJourneyCollector]
 *
 * @param upstream The specified [Flow] of journey/null.
 * @param repository The specified instance of [CiboRepository].
 */
private class MappedJourneyFlow(
    private val upstream: Flow<CiboJourney?>,
    private val repository: CiboRepository,
) : Flow<CiboJourney?> {
    /**
     * No buffering or context switch is added, so each value is mapped and stored in the
     * collecting coroutine.
     */
    override suspend fun collect(collector: FlowCollector<CiboJourney?>) =
        upstream.collect(MappedJourneyCollector(collector, repository))
}
