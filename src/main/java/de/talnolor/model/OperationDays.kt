/*
 * Models the days a service runs: an optional date range, one boolean per day in a bitfield, and a
 * description, read from the keys from, to, bits and desc. Construction checks that the bitfield
 * covers the range exactly, while equality and hashing compare the bitfield by content and leave
 * the two indices out.
 */
package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class OperationDays(
    @Contextual
    @SerialName("from")
    val periodBegin: LocalDate? = null,
    @Contextual
    @SerialName("to")
    val periodEnd: LocalDate? = null,
    @Serializable(with = BooleanArrayAsStringSerializer::class)
    @SerialName("bits")
    val bitfield: BooleanArray? = null,
    @SerialName("desc")
    val description: String? = null,
    val fromIndex: Int = -1,
    val toIndex: Int = -1
) {
    init {
        // The check runs only when the range ends and the bitfield are all present, so any null
        // skips it.
        if (bitfield != null && periodBegin != null && periodEnd != null) {
            // Both ends count: a range from the 1st to the 3rd gives 2 days until, plus 1, so 3
            // bits.
            val periodBitfieldLength = periodBegin.daysUntil(periodEnd) + 1
            require(periodBitfieldLength == bitfield.size) { "bitfield does not match period: $periodBitfieldLength/${bitfield.size}" }
        }
    }

    // fromIndex and toIndex are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationDays) return false

        if (periodBegin != other.periodBegin) return false
        if (periodEnd != other.periodEnd) return false
        if (bitfield != null) {
            if (other.bitfield == null) return false
            // BooleanArray equality compares identity, so content is compared here to match the
            // hash below.
            if (!bitfield.contentEquals(other.bitfield)) return false
        } else if (other.bitfield != null) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = periodBegin?.hashCode() ?: 0
        result = 31 * result + (periodEnd?.hashCode() ?: 0)
        result = 31 * result + (bitfield?.contentHashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }
}
