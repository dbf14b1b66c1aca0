package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The status of a tariff answer (HciTariffResult.statusCode). Only the constant a caller names is declared
 * (TariffDataMapper: RELOAD, the tariffs are to be loaded again); any other value read from the server fails as
 * unknown.
 */
enum class HCIStatusCode {
    RELOAD;

    companion object {
        private val cachedSerializer: KSerializer<HCIStatusCode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStatusCode", values(), arrayOf("RELOAD"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIStatusCode> = cachedSerializer
    }
}
