package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCILocGraphType constants, in the order of their serial names in HCILocGraphTypeDescriptor (HCILocGraphType).
 */
enum class HCILocGraphType {
    RT_CORRIDOR, RT_GRAPH;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCILocGraphTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCILocGraphType> = cachedSerializer as KSerializer<HCILocGraphType>
    }
}
