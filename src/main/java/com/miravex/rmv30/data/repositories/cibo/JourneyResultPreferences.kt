/*
 * Joins the property-style reads and writes of the last CiBo journey result that JourneyStateFlow makes on
 * PreferencesStorage to its getX()/setX() functions, which Kotlin code can't use as properties.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.CiboJourneyResultStatus
import com.miravex.rmv30.data.storage.PreferencesStorage

internal var PreferencesStorage.ciboJourneyResult: CiboJourneyResult?
    get() = getCiboJourneyResult()
    set(value) = setCiboJourneyResult(value)

internal var PreferencesStorage.ciboJourneyResultStatus: CiboJourneyResultStatus
    get() = getCiboJourneyResultStatus()
    set(value) = setCiboJourneyResultStatus(value)
