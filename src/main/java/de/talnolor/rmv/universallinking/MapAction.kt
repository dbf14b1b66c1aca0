/*
 * Holds the target of a map link. RmvUniversalAction.parse fills it with only a location id, or
 * with an optional name plus both coordinates; all fields default to null.
 */
package de.talnolor.rmv.universallinking

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.rmv.UniversalLinkingType.MAP")
public class MapAction(
    @SerialName("lId")
    public val locationId: String? = null,
    @SerialName("locName")
    public val locationName: String? = null,
    public val coordX: Int? = null,
    public val coordY: Int? = null,
) : RmvUniversalAction() {
    companion object {
        /**
         * Callers asking MapAction for its serializer get MapActionSerializer.
         */
        fun serializer(): KSerializer<MapAction> = MapActionSerializer
    }
}
