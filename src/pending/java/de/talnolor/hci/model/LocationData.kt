package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults here, so input missing any of these four fields fails to decode.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCILocationData")
class LocationData(
        val loc: Location2,
        val date: String,
        val time: String,
        val type: DepArrMode
)
