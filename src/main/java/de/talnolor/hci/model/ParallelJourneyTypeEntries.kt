/*
 * Builds the HCIParallelJourneyType serializer: each enum entry is encoded as the name at the same
 * index of the four-name array. No annotations are attached, and each invoke call builds a new
 * serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class ParallelJourneyTypeEntries : Function0<KSerializer<HCIParallelJourneyType>> {
    companion object {
        val INSTANCE = ParallelJourneyTypeEntries()
    }

    override fun invoke(): KSerializer<HCIParallelJourneyType> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIParallelJourneyType",
        HCIParallelJourneyType.entries.toTypedArray(),
        arrayOf("THROUGHCOACH", "TIETHROUGH", "UNDEF", "UNION"),
        arrayOf(null, null, null, null),
        null,
    )
}
