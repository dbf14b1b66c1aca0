package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIGeoFeatureType constants, in the order of their serial names in HCIGeoFeatureTypeDescriptor
 * (HCIGeoFeatureType).
 */
enum class HCIGeoFeatureType {
    BICYCLE_PATH, PARKING_ZONE, SERVICE_AREA, STATION_AREA, TRAFFIC;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIGeoFeatureTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIGeoFeatureType> = cachedSerializer as KSerializer<HCIGeoFeatureType>
    }
}
