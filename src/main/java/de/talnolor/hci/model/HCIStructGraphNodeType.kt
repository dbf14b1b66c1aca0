package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIStructGraphNodeType constants, in the order of their serial names in StructGraphNodeTypeValues
 * (HCIStructGraphNodeType).
 */
enum class HCIStructGraphNodeType {
    INTERMEDIATE, STATION, UNDEF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, StructGraphNodeTypeValues)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIStructGraphNodeType> = cachedSerializer as KSerializer<HCIStructGraphNodeType>
    }
}
