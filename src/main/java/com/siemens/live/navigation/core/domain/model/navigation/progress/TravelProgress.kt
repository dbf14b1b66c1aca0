/*
 * Travel progress held as two Float values: the overall progress and the progress within the
 * current instruction.
 */
package com.siemens.live.navigation.core.domain.model.navigation.progress

data class TravelProgress(val total: Float, val currentInstruction: Float)
