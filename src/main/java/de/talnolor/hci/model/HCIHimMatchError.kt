package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Error (HCIHimMatchError)
 */
@Serializable
class HCIHimMatchError(
    /**
     * Error code
     */
    val code: Int = 0,

    /**
     * Error context
     */
    val ctx: String? = null,

    val idx: Int = 0,

    val puic: Int = 0
)
