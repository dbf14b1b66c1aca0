/*
 * Builds the GisProvider serializer under the serial name HCIGisProvider: each entry is encoded as
 * the name at its index in the four-name array, with no annotations attached.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class GisProviderEntries : Function0<KSerializer<GisProvider>> {
    companion object {
        val INSTANCE = GisProviderEntries()
    }

    override fun invoke(): KSerializer<GisProvider> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIGisProvider",
        GisProvider.entries.toTypedArray(),
        arrayOf("E", "H", "M", "U"),
        arrayOf(null, null, null, null),
        null,
    )
}
