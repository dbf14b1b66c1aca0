/*
 * Hands the UI a roll flow from whichever strategy SensorStrategyBuilder picks. Passing
 * viewModelScope ties any simulated sweep to this ViewModel, so the sweep stops when the ViewModel
 * is cleared.
 */
package com.miravex.rmv30.design.gyroscope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GyroRollViewModel @Inject constructor(
    private val sensorStrategyBuilder: SensorStrategyBuilder
) : ViewModel() {

    private val strategy = sensorStrategyBuilder.getSensorStrategy(viewModelScope)
    val rollData: Flow<RollSample> = strategy.roll
}
