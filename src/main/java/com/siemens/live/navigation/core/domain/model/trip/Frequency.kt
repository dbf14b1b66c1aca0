/*
 * Holds optional wait-time bounds and an optional alternative leg count.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class Frequency(
  val maximumWaitTime: Int?,
  val minimumWaitTime: Int?,
  val alternativeLegCount: Int?
)
