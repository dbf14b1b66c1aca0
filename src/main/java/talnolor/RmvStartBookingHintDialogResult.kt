package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving the class does not change the encoded type name.
 */
@Serializable
@SerialName("de.talnolor.rmv.sharing.RmvStartBookingHintDialogResult")
data class RmvStartBookingHintDialogResult(val sharingLink: String? = null) {
    companion object {
        /** Its serializer, read from the class's declarations (no serialization plugin runs). */
        fun serializer(): kotlinx.serialization.KSerializer<RmvStartBookingHintDialogResult> =
            de.talnolor.data.json.reflectiveSerializer()
    }
}
