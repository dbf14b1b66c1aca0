package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCILocationMCPType constants, in the order of their serial names in HCILocationMCPTypeDescriptor
 * (HCILocationMCPType).
 */
enum class HCILocationMCPType {
    A, P, U, V,

    // named by HciLocationMapper (its own location types), sent under their own names
    BKGPARKSPACE, CHRGSTATION, BORROWABLEVEHSTATION;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCILocationMCPTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCILocationMCPType> = cachedSerializer as KSerializer<HCILocationMCPType>
    }
}
