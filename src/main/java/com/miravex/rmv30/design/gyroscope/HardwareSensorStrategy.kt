/*
 * Turns rotation-vector sensor events into a cold flow of roll angles in degrees, each stamped
 * with its event time. Every collection registers its own listener at game rate and unregisters it
 * when collection ends. Without a rotation-vector sensor, the flow completes with no values.
 */
package com.miravex.rmv30.design.gyroscope

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

class HardwareSensorStrategy(private val sensorManager: SensorManager) : SensorStrategy {

    override val roll: Flow<RollSample> = callbackFlow {
        val sensor = sensorManager.getDefaultSensor(
            Sensor.TYPE_ROTATION_VECTOR
        )
        // Closing the channel before returning lets callbackFlow end normally even though
        // awaitClose is never reached.
        sensor ?: run {
            close(); return@callbackFlow
        }

        // These buffers are made once per collection and reused for every event.
        val rotationMatrix = FloatArray(9)
        val orientationVec = FloatArray(3)

        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientationVec)
                // Index 2 of the getOrientation output is roll in radians.
                val rollDeg = Math.toDegrees(orientationVec[2].toDouble()).toFloat()
                // trySend never suspends the sensor callback, so a sample is dropped when the
                // channel buffer is full.
                trySend(RollSample(rollDeg, event.timestamp))
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }

        sensorManager.registerListener(
            listener, sensor, SensorManager.SENSOR_DELAY_GAME
        )
        awaitClose { sensorManager.unregisterListener(listener) }
    }
}
