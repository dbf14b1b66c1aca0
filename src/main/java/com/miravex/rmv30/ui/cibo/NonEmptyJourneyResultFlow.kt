/*
 * Exposes a JourneyResultState flow without Empty states by collecting the source through a fresh
 * NonEmptyJourneyResultCollector on each collect call, so the source is re-collected each time.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.domain.JourneyResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class NonEmptyJourneyResultFlow(private val source: Flow<JourneyResultState>) : Flow<JourneyResultState> {
    public override suspend fun collect(collector: FlowCollector<JourneyResultState>) {
        source.collect(NonEmptyJourneyResultCollector(collector))
    }
}
