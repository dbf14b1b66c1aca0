package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent

/**
 * @see CiboRepository.onSdkBeOutTransitionStateChange
 */
private class SdkBeOutTransitionStateChangeReference(repo: CiboRepository) :
    Function1<CiboBeOutEvent, Unit> by repo::onSdkBeOutTransitionStateChange
