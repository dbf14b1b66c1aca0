package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class TariffTravellerTicketType {
    ;

    companion object {
        private val cachedSerializer: KSerializer<TariffTravellerTicketType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITariffTravellerTicketType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<TariffTravellerTicketType> = cachedSerializer
    }
}
