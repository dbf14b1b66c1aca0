package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TimeDisplayMode constants, in the order of their serial names in TimeDisplayModeDescriptor (HCITimeDisplayMode).
 */
enum class TimeDisplayMode {
    ABS, CNT, DLT, DUR_HMM, DUR_MIN, HIDE, TXT;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TimeDisplayModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TimeDisplayMode> = cachedSerializer as KSerializer<TimeDisplayMode>
    }
}
