package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The LocMatchDataSource constants, in the order of their serial names in HCILocMatchDataSourceDescriptorFactory
 * (HCILocMatchDataSource).
 */
enum class LocMatchDataSource {
    GS, PSF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCILocMatchDataSourceDescriptorFactory.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<LocMatchDataSource> = cachedSerializer as KSerializer<LocMatchDataSource>
    }
}
