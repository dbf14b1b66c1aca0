package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ShareLocationAct constants, in the order of their serial names in ShareLocationActionEnumSerializer
 * (HCIShareLocationAction).
 */
enum class ShareLocationAct {
    CON, MAP, SRV, STB;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ShareLocationActionEnumSerializer)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ShareLocationAct> = cachedSerializer as KSerializer<ShareLocationAct>
    }
}
