/*
 * Builds the HCIDirectionType serializer: each entry is encoded as the name at its index in the
 * three-name array, with no annotations, and every invoke call builds a new serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class DirectionTypeEntries : Function0<KSerializer<HCIDirectionType>> {
    companion object {
        val INSTANCE = DirectionTypeEntries()
    }

    override fun invoke(): KSerializer<HCIDirectionType> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIDirectionType",
        HCIDirectionType.entries.toTypedArray(),
        arrayOf("B", "F", "FB"),
        arrayOf(null, null, null),
        null,
    )
}
