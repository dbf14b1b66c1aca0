/*
 * Turns the repository's journey flow into a flow of only the journey's state, skipping repeats.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboJourneyState
import com.miravex.rmv30.data.repositories.cibo.CiboRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetJourneyStateFlowUseCase @Inject constructor(
    private val ciboRepository: CiboRepository
){

    /**
     * A null journey maps to null, and consecutive equal states collapse into one, so the inputs
     * A, A, null, null emit A, null.
     */
    operator fun invoke(): Flow<CiboJourneyState?> {
        return ciboRepository.getJourneyFlow()
            .map { it?.state }
            .distinctUntilChanged()
    }
}
