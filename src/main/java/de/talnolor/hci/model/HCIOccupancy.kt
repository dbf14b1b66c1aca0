package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIOccupancy constants that the callers name, each sent under its own name.
 */
enum class HCIOccupancy {
    N;

    companion object {
        private val cachedSerializer: KSerializer<HCIOccupancy> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIOccupancy", values(), arrayOf("N"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIOccupancy> = cachedSerializer
    }
}
