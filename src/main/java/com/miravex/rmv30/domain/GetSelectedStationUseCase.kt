/*
 * Reads the selected station from the repository once, as a single value rather than a stream.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.repositories.cibo.CiboRepository

import javax.inject.Inject

class GetSelectedStationUseCase @Inject constructor(
    private val ciboRepository: CiboRepository
){

    /**
     * No filter is applied here, so a NO_SELECTED_STATION value is returned unchanged.
     */
    operator fun invoke(): CiboStation {
        return ciboRepository.getSelectedStation()
    }
}
