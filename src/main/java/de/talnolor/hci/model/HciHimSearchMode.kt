package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciHimSearchMode constants, in the order of their serial names in HciHimSearchModeDescriptor (HCIHimSearchMode).
 */
enum class HciHimSearchMode {
    MATCH, NOMATCH, TFMATCH;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciHimSearchModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciHimSearchMode> = cachedSerializer as KSerializer<HciHimSearchMode>
    }
}
