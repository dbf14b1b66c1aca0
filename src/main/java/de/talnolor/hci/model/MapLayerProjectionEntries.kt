/*
 * Builds the HCIMapLayerProjection serializer, pairing each enum entry with the single-letter name
 * at the same index of the six-name array. No annotations are attached, and each invoke call
 * builds a new serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class MapLayerProjectionEntries : Function0<KSerializer<HCIMapLayerProjection>> {
    companion object {
        val INSTANCE = MapLayerProjectionEntries()
    }

    override fun invoke(): KSerializer<HCIMapLayerProjection> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIMapLayerProjection",
        HCIMapLayerProjection.entries.toTypedArray(),
        arrayOf("B", "E", "S", "U", "V", "Z"),
        arrayOf(null, null, null, null, null, null),
        null,
    )
}
