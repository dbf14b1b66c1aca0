package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param _name Gleisbezeichnung
 * @param platformType Art des Gleises
 */
@Serializable
data class Platform(
    @SerialName("name") val _name: String,
    val platformType: TalnolorDataTypes.PlatformType = TalnolorDataTypes.PlatformType.UNKNOWN
) {

    /**
     * INFO platforms always yield an empty string here; the raw _name is still serialized under
     * "name".
     */
    val displayName: String
        get() = if (this.platformType == TalnolorDataTypes.PlatformType.INFO) "" else _name  // Bei INFO wird der Name nicht angezeigt.
}
