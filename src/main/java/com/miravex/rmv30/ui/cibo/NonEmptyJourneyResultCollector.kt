/*
 * Filters a JourneyResultState stream before passing values to the wrapped downstream collector.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.domain.JourneyResultState
import kotlinx.coroutines.flow.FlowCollector

/** Forwards every journey result state except [JourneyResultState.Empty]. */
public class NonEmptyJourneyResultCollector(private val downstream: FlowCollector<JourneyResultState>) : FlowCollector<JourneyResultState> {
    override suspend fun emit(value: JourneyResultState) {
        // The check uses equals, so any value equal to Empty is dropped and all other states pass
        // through unchanged and in order.
        if (value != JourneyResultState.Empty) {
            downstream.emit(value)
        }
    }
}
