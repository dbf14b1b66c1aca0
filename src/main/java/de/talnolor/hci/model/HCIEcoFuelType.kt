package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIEcoFuelType constants, in the order of their serial names in EcoFuelTypeDescriptor (HCIEcoFuelType).
 */
enum class HCIEcoFuelType {
    AVG, DIESEL, ELECTRIC, GAS, HYBRID, LPG, PLUGIN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, EcoFuelTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIEcoFuelType> = cachedSerializer as KSerializer<HCIEcoFuelType>
    }
}
