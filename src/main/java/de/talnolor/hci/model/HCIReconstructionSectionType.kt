package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIReconstructionSectionType constants, in the order of their serial names in
 * HCIReconstructionSectionTypeDescriptor (HCIReconstructionSectionType).
 */
enum class HCIReconstructionSectionType {
    DEVI, GIS_BIKE, GIS_FOOT, GIS_KISS, GIS_PARK, GIS_TAXI, JNY, TRSF, WALK;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIReconstructionSectionTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIReconstructionSectionType> = cachedSerializer as KSerializer<HCIReconstructionSectionType>
    }
}
