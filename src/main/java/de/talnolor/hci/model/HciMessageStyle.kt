package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIMessageStyle constants that the callers name, each sent under its own name.
 */
enum class HciMessageStyle {
    I;

    companion object {
        private val cachedSerializer: KSerializer<HciMessageStyle> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMessageStyle", values(), arrayOf("I"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HciMessageStyle> = cachedSerializer
    }
}
