/*
 * Builds the HCIJourneyProgType serializer: each enum entry is encoded as the name at the same
 * index of the five-name array, with no annotations, and every invoke call builds a new
 * serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class JourneyProgTypeEntries : Function0<KSerializer<HCIJourneyProgType>> {
    companion object {
        val INSTANCE = JourneyProgTypeEntries()
    }

    override fun invoke(): KSerializer<HCIJourneyProgType> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIJourneyProgType",
        HCIJourneyProgType.entries.toTypedArray(),
        arrayOf("CALCULATED", "CORRECTED", "MANUAL", "PROGNOSED", "REPORTED"),
        arrayOf(null, null, null, null, null),
        null,
    )
}
