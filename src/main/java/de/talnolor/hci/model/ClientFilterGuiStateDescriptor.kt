// The enum serializer factory is not part of the public kotlinx.serialization API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the serializer of [HCIClientFilterGuiState] with the serial name of each entry.
 */
@OptIn(InternalSerializationApi::class)
object ClientFilterGuiStateDescriptor : () -> KSerializer<HCIClientFilterGuiState> {
    /**
     * The i-th serial name belongs to the i-th constant of values(), so the enum's declaration
     * order and this list must change together. The null arrays mean no per-entry or class
     * annotations.
     */
    override fun invoke(): KSerializer<HCIClientFilterGuiState> =
        createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIClientFilterGuiState",
            HCIClientFilterGuiState.values(),
            arrayOf<String?>(
                "A",
                "H",
                "I"
            ),
            arrayOf<Array<Annotation>?>(
                null,
                null,
                null
            ),
            null
        )
}
