package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The InOutMode constants, in the order of their serial names in InOutModeDescriptor (HCIInOutMode).
 */
enum class InOutMode {
    B, I, N, O;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, InOutModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<InOutMode> = cachedSerializer as KSerializer<InOutMode>
    }
}
