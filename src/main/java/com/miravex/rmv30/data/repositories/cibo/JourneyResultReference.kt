package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.domain.JourneyResultState

/**
 * @see CiboRepository.onJourneyResult
 */
private class JourneyResultReference(repo: CiboRepository) :
    Function1<JourneyResultState, Unit> by repo::onJourneyResult
