package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciFareTokenMode constants, in the order of their serial names in HciFareTokenModeDescriptor (HCIFareTokenMode).
 */
enum class HciFareTokenMode {
    ADD, CHOICE, COST, GAIN, INFO, LOAD;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciFareTokenModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciFareTokenMode> = cachedSerializer as KSerializer<HciFareTokenMode>
    }
}
