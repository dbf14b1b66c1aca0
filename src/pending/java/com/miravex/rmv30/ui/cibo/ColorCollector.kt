/*
 * Maps each Boolean to a resolved colour int rather than a resource id: true gives
 * hintColorsDanger_4_55_1, false gives solidBlueSecondary.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.legacy.design.R

import kotlinx.coroutines.flow.FlowCollector

class ColorCollector(
    private val downstream: FlowCollector<Int>,
    private val viewModel: CiboViewModel
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Colours are looked up through viewModel.context on every emission, so that context must
        // be usable whenever upstream emits.
        return downstream.emit(
            if (value) viewModel.context.getColor(R.color.hintColorsDanger_4_55_1)
            else viewModel.context.getColor(R.color.solidBlueSecondary)
        )
    }

}
