/*
 * One feature computed from a window of motion sensor readings.
 */
package com.zalririx.sdk.internal

data class DataFeature(val name: String, val value: Float)
