/*
 * Declares ten enum constants in ascending and descending pairs, each serialized under a name
 * identical to its constant. Its serializer is built on first use and then reused.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HCIHimMessageSortType {
    @SerialName("EVT_BEG_ASC")
    EVT_BEG_ASC,

    @SerialName("EVT_BEG_DESC")
    EVT_BEG_DESC,

    @SerialName("EVT_END_ASC")
    EVT_END_ASC,

    @SerialName("EVT_END_DESC")
    EVT_END_DESC,

    @SerialName("HID_ASC")
    HID_ASC,

    @SerialName("HID_DESC")
    HID_DESC,

    @SerialName("LMOD_ASC")
    LMOD_ASC,

    @SerialName("LMOD_DESC")
    LMOD_DESC,

    @SerialName("PRIO_ASC")
    PRIO_ASC,

    @SerialName("PRIO_DESC")
    PRIO_DESC;

    companion object {
        private val cachedSerializer: kotlinx.serialization.KSerializer<HCIHimMessageSortType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            talnolor.createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIHimMessageSortType", values(), arrayOf("EVT_BEG_ASC", "EVT_BEG_DESC", "EVT_END_ASC", "EVT_END_DESC", "HID_ASC", "HID_DESC", "LMOD_ASC", "LMOD_DESC", "PRIO_ASC", "PRIO_DESC"), arrayOf(null, null, null, null, null, null, null, null, null, null), null)
        }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<HCIHimMessageSortType> = cachedSerializer
    }
}
