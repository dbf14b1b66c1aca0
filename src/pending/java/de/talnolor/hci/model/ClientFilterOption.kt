package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON fields decode to these defaults, and the JSON key "val" maps onto value.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIClientFilterOption")
@Suppress("ConstructorParameterNaming")
class ClientFilterOption(
    val cFltrRefL: List<Int> = emptyList(),
    val gui: ClientFilterGui? = null,
    val mode: FilterMode = FilterMode.INC,
    val req: Boolean = false,
    val set: Boolean = false,
    @SerialName("val")
    val value: String? = null,
)
