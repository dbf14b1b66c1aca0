package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIClientFilterGuiState constants, in the order of their serial names in ClientFilterGuiStateDescriptor
 * (HCIClientFilterGuiState).
 */
enum class HCIClientFilterGuiState {
    A, H, I;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ClientFilterGuiStateDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIClientFilterGuiState> = cachedSerializer as KSerializer<HCIClientFilterGuiState>
    }
}
