package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ViaStatus constants, in the order of their serial names in ViaStatusEnumInfo (HCIViaStatus).
 */
enum class ViaStatus {
    EXR, NER, NEXR, NXR;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ViaStatusEnumInfo)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ViaStatus> = cachedSerializer as KSerializer<ViaStatus>
    }
}
