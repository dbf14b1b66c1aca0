package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning

/**
 * @see CiboRepository.onTrackingWarningEventChange
 */
private class TrackingWarningEventReference(repo: CiboRepository) :
    Function1<Set<CiboTrackingWarning>, Unit> by repo::onTrackingWarningEventChange
