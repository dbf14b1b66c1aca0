package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ClientType constants, in the order of their serial names in ClientTypeValues (HCIClientType).
 */
enum class ClientType {
    EMPTY, AND, API, HIM, IPH, MCT, SALES, WEB;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ClientTypeValues)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ClientType> = cachedSerializer as KSerializer<ClientType>
    }
}
