/*
 * When invoked, supplies a serializer for the HCIReconstructionBehaviour enum that
 * createAnnotatedEnumSerializer builds from the enum's values() together with the names AR, OC and
 * U.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

object ReconstructionBehaviourDescriptor : () -> KSerializer<HCIReconstructionBehaviour> {
    override fun invoke() = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIReconstructionBehaviour",
        HCIReconstructionBehaviour.values(),
        arrayOf("AR", "OC", "U"),
        arrayOf(null, null, null),
        null
    )
}
