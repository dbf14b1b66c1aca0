package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIConSectionType constants that the callers name (ConnectionFactory's section types), each sent under its own
 * name; another value read from the server fails as unknown.
 */
enum class ConSectionType {
    JNY, TRF, WALK, BIKE, KISS, PARK, TAXI, TETA, DEV, CHI, CHO;

    companion object {
        private val cachedSerializer: KSerializer<ConSectionType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIConSectionType", values(),
                arrayOf("JNY", "TRF", "WALK", "BIKE", "KISS", "PARK", "TAXI", "TETA", "DEV", "CHI", "CHO"),
                arrayOfNulls<Array<Annotation>?>(11), null)
        }

        fun serializer(): KSerializer<ConSectionType> = cachedSerializer
    }
}
