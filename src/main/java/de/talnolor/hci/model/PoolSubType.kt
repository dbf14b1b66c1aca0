package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIPoolSubType constants that the callers name, each sent under its own name.
 */
enum class PoolSubType {
    A, C, HL, MCP, P, S, SAP, U;

    companion object {
        private val cachedSerializer: KSerializer<PoolSubType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPoolSubType", values(), arrayOf("A", "C", "HL", "MCP", "P", "S", "SAP", "U"), arrayOf(null, null, null, null, null, null, null, null), null)
        }

        fun serializer(): KSerializer<PoolSubType> = cachedSerializer
    }
}
