package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRealtimeDataSourceType constants that the callers name, each sent under its own name.
 */
enum class RealtimeDataSourceType {
    DEFAULT;

    companion object {
        private val cachedSerializer: KSerializer<RealtimeDataSourceType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRealtimeDataSourceType", values(), arrayOf("DEFAULT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<RealtimeDataSourceType> = cachedSerializer
    }
}
