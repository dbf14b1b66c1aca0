/*
 * Declares the SOT mode constants and hands out their serializer, which is built once on first use
 * from SOTModeNames.INSTANCE and then shared by every serializer() call.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCISOTMode constants, in the order of their serial names in SOTModeNames (HCISOTMode).
 */
enum class HCISOTMode {
    AT_CHANGE_STOP, AT_CORRECTION_POINT, AT_DESTINATION, AT_LAST_USABLE_STOP, AT_PASSED_STOP, BEFORE_PASSED_STOP, BEFORE_TRAVEL, CHECK_COMPLETE_TRAIN, ERROR, ERROR_ALL_TRAINS_FILTERED, ERROR_IN_RECONSTRUCTION, ERROR_SEARCH_FROM_TRAIN_AT_DESTINATION, ERROR_SEARCH_FROM_TRAIN_BEFORE_START, ERROR_SEARCH_FROM_TRAIN_NO_TIME_AT_ARRIVAL_STATION, ERROR_STAY_IN_CURRENT_CONNECTION, ERROR_TRAIN_CANCELLED, FROM_START, IN_TRAIN, TO_BE_DEFINED_IN_SERVER, UNKNOWN;

    companion object {
        /**
         * In PUBLICATION mode, concurrent first calls may each run the initializer, but only the
         * first stored result is kept and returned afterwards.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, SOTModeNames.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCISOTMode> = cachedSerializer as KSerializer<HCISOTMode>
    }
}
