package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIDepArrMode constants that the callers name, each sent under its own name.
 */
enum class DepArrMode {
    DEP;

    companion object {
        private val cachedSerializer: KSerializer<DepArrMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIDepArrMode", values(), arrayOf("DEP"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<DepArrMode> = cachedSerializer
    }
}
