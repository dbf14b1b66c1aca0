package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEntryExitMode constants that the callers name, each sent under its own name.
 */
enum class EntryExitMode {
    INOUT;

    companion object {
        private val cachedSerializer: KSerializer<EntryExitMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEntryExitMode", values(), arrayOf("INOUT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<EntryExitMode> = cachedSerializer
    }
}
