package com.miravex.rmv30.design.gyroscope

import kotlinx.coroutines.flow.Flow

/** Strategy decides *where* the raw roll values come from. */
interface SensorStrategy {
    /** Flow of raw roll samples. */
    val roll: Flow<RollSample>
}
