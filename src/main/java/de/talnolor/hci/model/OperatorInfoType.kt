package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIOperatorInfoType constants that the callers name, each sent under its own name.
 */
enum class OperatorInfoType {
    NONE;

    companion object {
        private val cachedSerializer: KSerializer<OperatorInfoType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIOperatorInfoType", values(), arrayOf("NONE"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<OperatorInfoType> = cachedSerializer
    }
}
