/*
 * Exposes the repository's journey result state as a Flow, with the repository injected through
 * the constructor.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.repositories.cibo.CiboRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetJourneyResultStateFlowUseCase @Inject constructor(
    private val repository: CiboRepository
) {

    /**
     * Returns the repository's flow as it is, with no filtering or deduplication.
     */
    operator fun invoke(): Flow<JourneyResultState> {
        return repository.getJourneyState()
    }
}
