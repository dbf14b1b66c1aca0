package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Filter für Fahrten
 * @param type Filter-Typ
 * @param locIndex Position des relevanten Halts innerhalb der Haltestellenliste
 * @param mode Filter-Modus
 * @param value Text
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIJourneyFilter")
class JourneyFilter(
    /**
     * Filter-Typ
     */
    val type: HCIJourneyFilterType,
    /**
     * Position des relevanten Halts innerhalb der Haltestellenliste
     */
    @SerialName("locIdx")
    var locIndex: Int = -1,
    var meta: String? = null,
    /**
     * Filter-Modus
     */
    var mode: HCIJourneyFilterMode = HCIJourneyFilterMode.UNDEF,
    /**
     * Text
     */
    var value: String? = null,
) {
    /**
     * The serialization plugin puts serializer() on this companion. Decoding fails when type is
     * missing. An absent locIdx becomes -1 and an absent mode becomes UNDEF.
     */
    companion object 
}
