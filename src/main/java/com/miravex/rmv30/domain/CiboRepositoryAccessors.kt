/*
 * Joins the Java-style accessor calls that the use cases make on CiboRepository (getJourneyFlow(),
 * setSelectedStation(...), `entitlement`) to its Kotlin properties and getEntitlement() (Kotlin code can't call a
 * property's JVM getter or setter by that name).
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal fun CiboRepository.getJourneyState(): StateFlow<JourneyResultState> = journeyState
internal fun CiboRepository.getJourneyFlow(): Flow<CiboJourney?> = journeyFlow
internal fun CiboRepository.getSelectedStationFlow(): Flow<CiboStation> = selectedStationFlow
internal fun CiboRepository.getSelectedStation(): CiboStation = selectedStation
internal fun CiboRepository.setSelectedStation(station: CiboStation) {
    selectedStation = station
}

internal val CiboRepository.entitlement: CiboEntitlementResponse?
    get() = getEntitlement()
