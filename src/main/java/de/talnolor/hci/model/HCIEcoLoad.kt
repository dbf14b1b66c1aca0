package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIEcoLoad constants, in the order of their serial names in HCIEcoLoadDescriptor (HCIEcoLoad).
 */
enum class HCIEcoLoad {
    AVG, HIGH, LOW, MEDIUM;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIEcoLoadDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIEcoLoad> = cachedSerializer as KSerializer<HCIEcoLoad>
    }
}
