// The enum serializer factory is not part of the public kotlinx.serialization API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the serializer of [HCIEcoFuelType] with the serial name of each entry.
 */
@OptIn(InternalSerializationApi::class)
object EcoFuelTypeDescriptor : () -> KSerializer<HCIEcoFuelType> {
    /**
     * Names pair with values() by position, so reordering HCIEcoFuelType constants without this
     * list silently swaps wire names. For example, "diesel" could then decode as another fuel
     * type. Both arrays need exactly one slot per constant, seven here.
     */
    override fun invoke(): KSerializer<HCIEcoFuelType> =
        createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIEcoFuelType",
            HCIEcoFuelType.values(),
            arrayOf<String?>(
                "avg",
                "diesel",
                "electric",
                "gas",
                "hybrid",
                "lpg",
                "plugin"
            ),
            arrayOf<Array<Annotation>?>(
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            null
        )
}
