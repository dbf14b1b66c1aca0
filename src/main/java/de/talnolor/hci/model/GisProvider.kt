package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The GisProvider constants, in the order of their serial names in GisProviderEntries (HCIGisProvider).
 */
enum class GisProvider {
    E, H, M, U;

    companion object {
        /** U, the provider a model takes when the server names none (callers call it DEFAULT). */
        val DEFAULT: GisProvider get() = U

        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, GisProviderEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<GisProvider> = cachedSerializer as KSerializer<GisProvider>
    }
}
