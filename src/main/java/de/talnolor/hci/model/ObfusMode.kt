package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIObfusMode constants that the callers name, each sent under its own name.
 */
enum class ObfusMode {
    SERVER_DEFAULT;

    companion object {
        private val cachedSerializer: KSerializer<ObfusMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIObfusMode", values(), arrayOf("SERVER_DEFAULT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<ObfusMode> = cachedSerializer
    }
}
