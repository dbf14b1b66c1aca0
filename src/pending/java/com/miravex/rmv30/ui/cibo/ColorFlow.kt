/*
 * Turns a Boolean flow into a flow of colour ints, passing the view model so colours resolve per
 * emission.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColorFlow(private val upstream: Flow<Boolean>, private val viewModel: CiboViewModel) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ColorCollector(collector, viewModel))
    }

}
