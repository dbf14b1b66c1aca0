package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCICoreError constants, in the order of their serial names in CoreErrorDescriptorFactory (HCICoreError).
 */
enum class HCICoreError {
    AUTH, CLIENTVERSION, ENUM_VAL_NA, ERROR, GRAPH, HAMM, HAMM_LOAD, MEMORY, NULLPTR, OK, PARSE, SUB_GRAPH, VERSION, VIEW, WRITE;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, CoreErrorDescriptorFactory)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCICoreError> = cachedSerializer as KSerializer<HCICoreError>
    }
}
