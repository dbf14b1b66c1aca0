package com.miravex.rmv30.data.repositories.cibo

//region Storage wrapper functions

/**
 * @see PreferencesStorage.storeTrackerId
 */
private suspend fun CiboRepository.storeTrackerIdentifier(trackerId: String) =
    storage.storeTrackerId(trackerId)
//endregion
