package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEncodingType constants that the callers name, each sent under its own name.
 */
enum class EncodingType {
    UNKNOWN;

    companion object {
        private val cachedSerializer: KSerializer<EncodingType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEncodingType", values(), arrayOf("UNKNOWN"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<EncodingType> = cachedSerializer
    }
}
