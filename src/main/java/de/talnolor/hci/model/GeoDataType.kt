package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The GeoDataType constants, in the order of their serial names in GeoDataTypeDescriptor (HCIGeoDataType).
 */
enum class GeoDataType {
    GEO_JSON;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, GeoDataTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<GeoDataType> = cachedSerializer as KSerializer<GeoDataType>
    }
}
