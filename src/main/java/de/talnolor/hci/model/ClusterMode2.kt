package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIClusterMode constants that the callers name, each sent under its own name.
 */
enum class ClusterMode2 {
    ALL, KEY, OFF;

    companion object {
        private val cachedSerializer: KSerializer<ClusterMode2> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIClusterMode", values(), arrayOf("ALL", "KEY", "OFF"), arrayOf(null, null, null), null)
        }

        fun serializer(): KSerializer<ClusterMode2> = cachedSerializer
    }
}
