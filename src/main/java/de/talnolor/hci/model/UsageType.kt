package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIUsageType constants that the callers name, each sent under its own name.
 */
enum class UsageType {
    U;

    companion object {
        private val cachedSerializer: KSerializer<UsageType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIUsageType", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<UsageType> = cachedSerializer
    }
}
