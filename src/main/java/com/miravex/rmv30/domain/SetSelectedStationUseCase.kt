/*
 * Forwards the chosen station to CiboRepository, which holds the selection; nothing is returned
 * here.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import javax.inject.Inject

class SetSelectedStationUseCase @Inject constructor(
    private val ciboRepository: CiboRepository
) {
    operator fun invoke(station: CiboStation) {
        ciboRepository.setSelectedStation(station)
    }
}
