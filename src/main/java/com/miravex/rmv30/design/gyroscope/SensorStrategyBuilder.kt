/*
 * Picks the roll source. It uses the hardware strategy when a sensor manager exists and reports a
 * rotation-vector sensor. Otherwise it uses the simulated sweep bound to the given scope.
 */
package com.miravex.rmv30.design.gyroscope

import android.hardware.Sensor
import android.hardware.SensorManager
import jakarta.inject.Inject
import kotlinx.coroutines.CoroutineScope

class SensorStrategyBuilder @Inject constructor(
    private val sensorManager: SensorManager?
) {
    fun getSensorStrategy(viewModelScope: CoroutineScope): SensorStrategy {
        return if (sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            HardwareSensorStrategy(sensorManager)
        } else {
            NoHardwareSensorStrategy(scope = viewModelScope)
        }
    }
}
