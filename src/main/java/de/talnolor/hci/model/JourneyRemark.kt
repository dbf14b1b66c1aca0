package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are nullable with null defaults, so any may be absent.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyRemark")
class JourneyRemark(
        val fIdx: Int? = null,
        val fLocX: Int? = null,
        val remX: Int? = null,
        val tIdx: Int? = null,
        val tLocX: Int? = null
)
