package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The StationBoardGroupMode constants, in the order of their serial names in StationBoardGroupModeSupplier
 * (HCIStationBoardGroupMode).
 */
enum class StationBoardGroupMode {
    NONE, PLTF, PROD, STOP, TIME;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, StationBoardGroupModeSupplier)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<StationBoardGroupMode> = cachedSerializer as KSerializer<StationBoardGroupMode>
    }
}
