package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIIconSize constants that the callers name, each sent under its own name.
 */
enum class IconSize {
    H, D, S, N, L;

    companion object {
        private val cachedSerializer: KSerializer<IconSize> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIIconSize", values(), arrayOf("H", "D", "S", "N", "L"), arrayOf(null, null, null, null, null), null)
        }

        fun serializer(): KSerializer<IconSize> = cachedSerializer
    }
}
