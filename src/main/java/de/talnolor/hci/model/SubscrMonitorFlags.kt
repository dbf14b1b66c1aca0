package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The SubscrMonitorFlags constants, in the order of their serial names in SubscrMonitorFlagsNames
 * (HCISubscrMonitorFlags).
 */
enum class SubscrMonitorFlags {
    AF, ALLATTRF, ANSF, ARR, CF, CSF, DEP, DEP_NO_RT, DF, DV, FF, FTF, FTFP, FTFS, INCOMP, NDF, OF, PF, PLANF, REQATTRF, RF, SDF, TRF, WF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, subscrMonitorFlagsSerializerFactory)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SubscrMonitorFlags> = cachedSerializer as KSerializer<SubscrMonitorFlags>
    }
}
