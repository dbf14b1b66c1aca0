package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIMapLayerProjection constants, in the order of their serial names in MapLayerProjectionEntries
 * (HCIMapLayerProjection).
 */
enum class HCIMapLayerProjection {
    B, E, S, U, V, Z;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, MapLayerProjectionEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIMapLayerProjection> = cachedSerializer as KSerializer<HCIMapLayerProjection>
    }
}
