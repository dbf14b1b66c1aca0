package de.talnolor.data

import kotlinx.serialization.Serializable

/***
 * Modelliert die Kontextinformationen für eine Teilrecherche.
 */
@Serializable
data class PartialSearchContext(val earlier: String? = null, val later: String? = null) {
    /***
     * Liefert den Kontext für die gewünschte Teilrecherche
     * @param context_isEarlier Gibt an, ob zeitlich frühere Verbindungen gesucht werden sollen
     * @return Liefert den Kontext oder null zurück, wenn keiner vorhanden ist
     */
    fun select(context_isEarlier: Boolean): String? {
        // Each direction is chosen independently, so the result is null whenever that side lacks
        // context, even if the other side has one.
        return if (context_isEarlier) earlier else later
    }
}
