package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciEcoElectricitySource constants, in the order of their serial names in HciEcoElectricitySourceDescriptor
 * (HCIEcoElectricitySource).
 */
enum class HciEcoElectricitySource {
    EUR, NOR, STD;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciEcoElectricitySourceDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciEcoElectricitySource> = cachedSerializer as KSerializer<HciEcoElectricitySource>
    }
}
