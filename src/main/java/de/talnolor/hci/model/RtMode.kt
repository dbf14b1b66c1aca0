package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRtMode constants that the callers name, each sent under its own name.
 */
enum class RtMode {
    SERVER_DEFAULT;

    companion object {
        private val cachedSerializer: KSerializer<RtMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRtMode", values(), arrayOf("SERVER_DEFAULT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<RtMode> = cachedSerializer
    }
}
