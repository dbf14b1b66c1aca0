/*
 * Builds the HCIReachabilityMode serializer, which encodes each enum entry as the name at its
 * index in the two-name array and attaches no annotations. Each invoke call builds a new
 * serializer.
 */
package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

internal class ReachabilityModeEntries : Function0<KSerializer<HCIReachabilityMode>> {
    companion object {
        val INSTANCE = ReachabilityModeEntries()
    }

    override fun invoke(): KSerializer<HCIReachabilityMode> = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIReachabilityMode",
        HCIReachabilityMode.entries.toTypedArray(),
        arrayOf("IV", "PT"),
        arrayOf(null, null),
        null,
    )
}
