package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer


enum class TypePersFilter {
    ADULT,
    BIKE,
    CHILD,
    DISABLED,
    GROUP,
    SENIOR,
    YOUTH;

    /**
     * The serial name is HCITariffTravellerType, not the class name. The names array must stay in
     * values() order.
     */
    internal companion object TravellerTypeDescriptorFactory {
        // Creates the serializer of this enum under its serial name
        val createSerializer = {
            createAnnotatedEnumSerializer(
                "de.talnolor.hci.model.HCITariffTravellerType",
                values(),
                arrayOf("ADULT", "BIKE", "CHILD", "DISABLED", "GROUP", "SENIOR", "YOUTH"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null),
                null)
        }

        private val cachedSerializer by lazy(LazyThreadSafetyMode.PUBLICATION) { createSerializer() }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<TypePersFilter> = cachedSerializer
    }
}
