package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIPlaceType constants that the callers name, each sent under its own name.
 */
enum class PlaceType {
    UNDEF;

    companion object {
        private val cachedSerializer: KSerializer<PlaceType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPlaceType", values(), arrayOf("UNDEF"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<PlaceType> = cachedSerializer
    }
}
