package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so renaming or moving the class does not change the encoded type name.
 */
@Serializable
@SerialName("de.talnolor.rmv.sharing.RmvStartBookingHintDialogResult")
data class RmvStartBookingHintDialogResult(val sharingLink: String? = null)
