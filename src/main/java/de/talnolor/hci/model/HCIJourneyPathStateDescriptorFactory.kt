/*
 * Builds the enum serializer for HCIJourneyPathStateInfo under the serial name
 * HCIJourneyPathState, passing four serial names and four null annotation slots to
 * createAnnotatedEnumSerializer; INSTANCE is one shared factory.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [HCIJourneyPathStateInfo].
 */
class HCIJourneyPathStateDescriptorFactory : () -> KSerializer<HCIJourneyPathStateInfo> {
    override operator fun invoke(): KSerializer<HCIJourneyPathStateInfo> {
        return createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIJourneyPathState",
            HCIJourneyPathStateInfo.values(),
            arrayOf("A", "B", "O", "U"),
            arrayOf<Array<Annotation>?>(null, null, null, null),
            null
        )
    }

    companion object {
        val INSTANCE = HCIJourneyPathStateDescriptorFactory()
    }
}
