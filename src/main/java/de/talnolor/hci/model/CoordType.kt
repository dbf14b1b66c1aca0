package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The CoordType constants, in the order of their serial names in CoordTypeDescriptorLambda (HCICoordType).
 */
enum class CoordType {
    FLAT, HAFASGEO, PLANAR, WGS_84;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, CoordTypeDescriptorLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<CoordType> = cachedSerializer as KSerializer<CoordType>
    }
}
