package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIStationBoardType constants that the callers name, each sent under its own name.
 */
enum class StationBoardType {
    DEP,
    ARR;

    companion object {
        private val cachedSerializer: KSerializer<StationBoardType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStationBoardType", values(), arrayOf("DEP", "ARR"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<StationBoardType> = cachedSerializer
    }
}
