package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ClientInfoCode constants, in the order of their serial names in ClientInfoCodeDescriptor (HCIClientInfoCode).
 */
enum class ClientInfoCode {
    OK, VD, VH;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ClientInfoCodeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ClientInfoCode> = cachedSerializer as KSerializer<ClientInfoCode>
    }
}
