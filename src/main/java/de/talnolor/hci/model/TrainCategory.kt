package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TrainCategory constants, in the order of their serial names in TrainCategoryDescriptor
 * (HCITrainCompositionDirection).
 */
enum class TrainCategory {
    A, D;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TrainCategoryDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TrainCategory> = cachedSerializer as KSerializer<TrainCategory>
    }
}
