/*
 * Models the outcomes of tracking travel against a route as a sealed set, so a `when` over them
 * must cover every state.
 */
package com.siemens.live.navigation.core.domain.model.navigation.travel

import com.siemens.live.navigation.core.domain.model.navigation.leg.NearestLeg
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation

sealed interface TravelState {
  data class OnRoute(val nearestLeg: NearestLeg, val location: TravelLocation) : TravelState

  /**
   * Unlike OnRoute, no location is carried and the leg may be null.
   */
  data class DestinationReached(val nearestLeg: NearestLeg?) : TravelState

  data object OutsideOfRoute : TravelState

  data object OverdueTrip : TravelState

  data object SearchingForLocation : TravelState

  data object LocationUnavailable : TravelState
}
