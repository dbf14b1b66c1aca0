/*
 * Lists the leg kinds and checks which ones are individual travel.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class LegType {
  PUBLIC_TRANSPORT,
  WALK,
  TRANSFER,
  BIKE,
  CAR,
  TAXI,
  PARK_AND_RIDE,
  UNKNOWN;

  companion object {
    /**
     * PUBLIC_TRANSPORT, PARK_AND_RIDE, UNKNOWN and null give false.
     */
    fun LegType?.isIndividualTransport() = listOf(WALK, TRANSFER, BIKE, CAR, TAXI).contains(this)

    @JvmName("isIndividualTransportType")
    fun isIndividualTransport(type: LegType?) = type.isIndividualTransport()
  }
}
