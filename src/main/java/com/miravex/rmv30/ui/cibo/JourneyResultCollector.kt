/*
 * Sets the view model's doesJourneyResultExists to true on any JourneyResultState emission; the
 * state's content is ignored and nothing here resets it to false.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.domain.JourneyResultState
import kotlinx.coroutines.flow.FlowCollector

internal class JourneyResultCollector(private val viewModel: CiboViewModel) : FlowCollector<JourneyResultState> {
    override suspend fun emit(state: JourneyResultState) {
        viewModel.doesJourneyResultExists.setValue(true)
    }
}
