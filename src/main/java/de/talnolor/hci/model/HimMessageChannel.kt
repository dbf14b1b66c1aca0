/*
 * Holds a message channel's name, a list of integer references and from/to date and time strings;
 * omitted fields default to empty or null.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageChannel")
class HimMessageChannel(
    val uRefL: List<Int> = listOf(),
    val fDate: String? = null,
    val fTime: String? = null,
    val name: String? = null,
    val tDate: String? = null,
    val tTime: String? = null
) {
    companion object
}
