package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIMessageType constants, in the order of their serial names in HCIMessageTypeDescriptor (HCIMessageType).
 */
enum class HCIMessageType {
    EXTC, HIM, ICON, REM, TRAF, UNDEF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIMessageTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIMessageType> = cachedSerializer as KSerializer<HCIMessageType>
    }
}
