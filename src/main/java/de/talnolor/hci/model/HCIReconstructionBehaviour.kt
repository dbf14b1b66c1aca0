package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIReconstructionBehaviour constants, in the order of their serial names in ReconstructionBehaviourDescriptor
 * (HCIReconstructionBehaviour).
 */
enum class HCIReconstructionBehaviour {
    AR, OC, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ReconstructionBehaviourDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIReconstructionBehaviour> = cachedSerializer as KSerializer<HCIReconstructionBehaviour>
    }
}
