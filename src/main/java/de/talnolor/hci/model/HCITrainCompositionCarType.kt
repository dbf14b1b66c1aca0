package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class HCITrainCompositionCarType {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCITrainCompositionCarType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITrainCompositionCarType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCITrainCompositionCarType> = cachedSerializer
    }

    /** The same serializer, under the name some callers use. */
    object Serializer : KSerializer<HCITrainCompositionCarType> by serializer()
}
