package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIConSectionErrorType constants, in the order of their serial names in HCIConSectionErrorTypeLambda
 * (HCIConSectionErrorType).
 */
enum class HCIConSectionErrorType {
    EXP, NA, NR, OK, STALE, WARN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIConSectionErrorTypeLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIConSectionErrorType> = cachedSerializer as KSerializer<HCIConSectionErrorType>
    }
}
