package de.talnolor.hci.model

import talnolor.Serializable2

@Serializable2
enum class TrainCompositionFlags
{
    // Only A, B and D are declared. There is no C constant.
    A, B, D;

    companion object {
        private val cachedSerializer: kotlinx.serialization.KSerializer<TrainCompositionFlags> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            talnolor.createAnnotatedEnumSerializer("de.talnolor.hci.model.TrainCompositionFlags", values(), arrayOf("A", "B", "D"), arrayOf(null, null, null), null)
        }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<TrainCompositionFlags> = cachedSerializer
    }
}
