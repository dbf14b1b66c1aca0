package de.talnolor.rmv.external

import com.siemens.live.navigation.core.api.LiveNavigation

/*
 * The live-navigation values the active-booking views read as properties, joined to LiveNavigation's getters.
 */

internal val LiveNavigation.destination get() = getDestination()

internal val LiveNavigation.estimatedTimeOfArrival get() = getEstimatedTimeOfArrival()

internal val LiveNavigation.reconstructionId get() = getReconstructionId()

internal val LiveNavigation.tripChecksum get() = getTripChecksum()
