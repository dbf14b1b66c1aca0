/*
 * Serializable tariff option whose string form is its text, or empty when text is null.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class TariffVariant(
    val text: String? = null,
    val tariffContext: String? = null
) {
    override fun toString(): String {
        return text ?: ""
    }
}
