/*
 * Lists the service warning codes, each serialized under its own name through a serializer built
 * once on first use.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HCIServiceWarning {
    @SerialName("H887")
    H887,

    @SerialName("H889")
    H889,

    @SerialName("H9230")
    H9230,

    @SerialName("OK")
    OK,

    @SerialName("TOO_MANY")
    TOO_MANY,

    @SerialName("TOO_MANY_REQUEST_ELEMENTS")
    TOO_MANY_REQUEST_ELEMENTS,

    @SerialName("TOO_MANY_SCROLL_CTX")
    TOO_MANY_SCROLL_CTX;

    companion object {
        private val cachedSerializer: kotlinx.serialization.KSerializer<HCIServiceWarning> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The name array lines up with values() by position, so adding or reordering a
            // constant needs the same change here. PUBLICATION mode may build the serializer on
            // several threads but publishes only one.
            talnolor.createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIServiceWarning", values(), arrayOf("H887", "H889", "H9230", "OK", "TOO_MANY", "TOO_MANY_REQUEST_ELEMENTS", "TOO_MANY_SCROLL_CTX"), arrayOf(null, null, null, null, null, null, null), null)
        }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<HCIServiceWarning> = cachedSerializer
    }
}
