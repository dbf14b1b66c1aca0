package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCITrainMatchMode constants that the callers name, each sent under its own name.
 */
enum class TrainMatchMode {
    INTERVAL;

    companion object {
        private val cachedSerializer: KSerializer<TrainMatchMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITrainMatchMode", values(), arrayOf("INTERVAL"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<TrainMatchMode> = cachedSerializer
    }
}
