/*
 * Serializable tariff variant made of an optional display text and an optional tariff context,
 * shown as its text and compared by value over both fields.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class TariffVariant(val text: String? = null, val tariffContext: String? = null) {
    /**
     * A missing text prints as an empty string, so callers that show the variant never get the
     * literal "null".
     */
    override fun toString(): String = text ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffVariant) return false
        if (text != other.text) return false
        if (tariffContext != other.tariffContext) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal variants always hash alike; a
     * null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (tariffContext?.hashCode() ?: 0)
        return result
    }
}
