package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TrainSectionType constants, in the order of their serial names in HCITrainCompositionPriorityLambda
 * (HCITrainCompositionPriority).
 */
enum class TrainSectionType {
    G, I, N, T;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCITrainCompositionPriorityLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TrainSectionType> = cachedSerializer as KSerializer<TrainSectionType>
    }
}
