package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The StationBoardSortType constants, in the order of their serial names in StationBoardSortTypeSerializerLambda
 * (HCIStationBoardSortType).
 */
enum class StationBoardSortType {
    EVAID, PT, RT;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, StationBoardSortTypeSerializerLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<StationBoardSortType> = cachedSerializer as KSerializer<StationBoardSortType>
    }
}
