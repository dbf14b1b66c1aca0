package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIHimMessageBaseType constants, in the order of their serial names in HCIHimMessageBaseTypeDescriptor
 * (HCIHimMessageBaseType).
 */
enum class HCIHimMessageBaseType {
    GLOBAL, INFRASTRUCTURE, UNDEF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIHimMessageBaseTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIHimMessageBaseType> = cachedSerializer as KSerializer<HCIHimMessageBaseType>
    }
}
