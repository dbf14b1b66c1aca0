package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The SubGroupSelectionMode constants, in the order of their serial names in SubGroupSelectionModeDescriptor
 * (HCISubGroupSelectionMode).
 */
enum class SubGroupSelectionMode {
    M, S, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, SubGroupSelectionModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SubGroupSelectionMode> = cachedSerializer as KSerializer<SubGroupSelectionMode>
    }
}
