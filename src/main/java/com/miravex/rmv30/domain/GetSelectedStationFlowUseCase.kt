/*
 * Streams the selected station from the repository and leaves out the NO_SELECTED_STATION value.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.repositories.cibo.CiboRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

class GetSelectedStationFlowUseCase @Inject constructor(
    private val ciboRepository: CiboRepository
){

    /**
     * Collectors never receive NO_SELECTED_STATION, but repeated equal stations still pass
     * through.
     */
    operator fun invoke(): Flow<CiboStation> {
        return ciboRepository.getSelectedStationFlow()
            .filter { it != CiboStation.NO_SELECTED_STATION }
    }
}
