package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * viewX has no default, so decoding fails when the field is absent.
 */
@Serializable
class HCIViewNode(
    val viewX: Int,
)
