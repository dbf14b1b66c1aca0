package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoPtLoad constants that the callers name, each sent under its own name.
 */
enum class EcoPtLoad {
    AVG;

    companion object {
        private val cachedSerializer: KSerializer<EcoPtLoad> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoPtLoad", values(), arrayOf("AVG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<EcoPtLoad> = cachedSerializer
    }
}
