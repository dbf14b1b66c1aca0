package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIResElemSelect constants that the callers name, each sent under its own name.
 */
enum class ResElemSelect {
    ALL;

    companion object {
        private val cachedSerializer: KSerializer<ResElemSelect> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIResElemSelect", values(), arrayOf("ALL"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<ResElemSelect> = cachedSerializer
    }
}
