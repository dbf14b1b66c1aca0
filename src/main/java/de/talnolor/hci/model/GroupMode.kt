package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIGroupMode constants that the callers name, each sent under its own name.
 */
enum class GroupMode {
    NONE, OFF;

    companion object {
        private val cachedSerializer: KSerializer<GroupMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGroupMode", values(), arrayOf("NONE", "OFF"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<GroupMode> = cachedSerializer
    }
}
