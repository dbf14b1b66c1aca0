package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIPasslistMode constants, in the order of their serial names in PasslistModeDescriptor (HCIPasslistMode).
 */
enum class HCIPasslistMode {
    ALL, IMP, OFF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, PasslistModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIPasslistMode> = cachedSerializer as KSerializer<HCIPasslistMode>
    }
}
