package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Beschreibt die Krit. Lokalisierungen
 * 
 * @param type Zu findender Typ des Ortes
 * @param coordinates Umgebungssuche für den NGramm-Treffer
 * @param attributes Zusatzinformationen
 * @param maxDistance Maximale Entfernung der Suche von den Koordinaten
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCILocationNGrammFilter")
class LocationNGrammFilter(
    /**
     * Zu findender Typ des Ortes
     */
    val type: LocationType,
    /**
     * Umgebungssuche für den NGramm-Treffer
     */
    @SerialName("crd")
    val coordinates: Coord? = null,
    /**
     * Zusatzinformationen
     */
    @SerialName("attr")
    val attributes: String? = null,
    val endIds: String? = null,
    @SerialName("fTxt")
    val filterText: String? = null,
    /**
     * Maximale Entfernung der Suche von den Koordinaten
     */
    @SerialName("maxDist")
    val maxDistance: Int = 0,
    val prefix: String? = null,
    val startIds: String? = null,
) {
    /**
     * Only type must be present when decoding. Other absent fields fall back to null, or to 0 for
     * maxDist. The plugin's serializer() lives on this companion, and all properties are
     * read-only.
     */
    companion object 
}
