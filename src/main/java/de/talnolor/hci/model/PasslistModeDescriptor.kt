/*
 * When invoked, supplies a serializer for the HCIPasslistMode enum that
 * createAnnotatedEnumSerializer builds from the enum's values and the three names ALL, IMP and
 * OFF.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

object PasslistModeDescriptor : () -> KSerializer<HCIPasslistMode> {
    override fun invoke() = createAnnotatedEnumSerializer(
        "de.talnolor.hci.model.HCIPasslistMode",
        HCIPasslistMode.values(),
        arrayOf("ALL", "IMP", "OFF"),
        arrayOf(null, null, null),
        null
    )
}
