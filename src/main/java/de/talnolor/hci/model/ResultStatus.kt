package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIResultStatus constants that the callers name, each sent under its own name.
 */
enum class ResultStatus {
    OK;

    companion object {
        private val cachedSerializer: KSerializer<ResultStatus> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIResultStatus", values(), arrayOf("OK"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<ResultStatus> = cachedSerializer
    }

    /** The same serializer, under the name some callers use. */
    object Serializer : KSerializer<ResultStatus> by serializer()
}
