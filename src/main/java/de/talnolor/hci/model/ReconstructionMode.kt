package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.EnumSerialDescriptors

/**
 * The form a reconstruction context converter turns a connection's context into (ReconstructionContextRequest.mode):
 * TO_BAIM, the barrier-free form, is the one the push requests ask for (TalnolorSubscriptionRequest's BAIM
 * reconstruction).
 */
enum class ReconstructionMode {
    TO_BAIM;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION) {
            EnumSerialDescriptors.createSimpleEnumDescriptor("de.talnolor.hci.model.HCIReconstructionMode", entries.toTypedArray())
        }

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ReconstructionMode> = cachedSerializer as KSerializer<ReconstructionMode>
    }
}
