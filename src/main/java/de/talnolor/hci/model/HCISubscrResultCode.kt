/*
 * Lists subscription result codes, each serialized under its own constant name.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HCISubscrResultCode {
    @SerialName("ERROR")
    ERROR,

    @SerialName("INCOMP")
    INCOMP,

    @SerialName("OK")
    OK,
}
