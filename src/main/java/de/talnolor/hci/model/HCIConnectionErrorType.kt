package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIConnectionErrorType constants, in the order of their serial names in ConnectionErrorTypeEntries
 * (HCIConnectionErrorType).
 */
enum class HCIConnectionErrorType {
    EXP, OK, OK_LATE, RCF, REM, WARN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ConnectionErrorTypeEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIConnectionErrorType> = cachedSerializer as KSerializer<HCIConnectionErrorType>
    }
}
