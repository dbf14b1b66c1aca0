package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The AntiViaStatus constants, in the order of their serial names in AntiViaStatusDescriptor (HCIAntiViaStatus).
 */
enum class AntiViaStatus {
    NCAVM, NCAVO, NPAVM, NPAVO;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, AntiViaStatusDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<AntiViaStatus> = cachedSerializer as KSerializer<AntiViaStatus>
    }
}
