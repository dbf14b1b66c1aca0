package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIDisplayMode constants that the callers name, each sent under its own name.
 */
enum class DisplayMode {
    COL, FULLSCREEN;

    companion object {
        private val cachedSerializer: KSerializer<DisplayMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIDisplayMode", values(), arrayOf("COL", "FULLSCREEN"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<DisplayMode> = cachedSerializer
    }
}
