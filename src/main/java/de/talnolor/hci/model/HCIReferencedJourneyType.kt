/*
 * Declares the referenced-journey-type constants and serves their serializer, which
 * ReferencedJourneyTypeDescriptorFactory builds once, on first use.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIReferencedJourneyType constants, in the order of their serial names in ReferencedJourneyTypeDescriptorFactory
 * (HCIReferencedJourneyType).
 */
enum class HCIReferencedJourneyType {
    /**
     * Move or add constants only together with the factory's serial names, since the doc comment
     * ties this order to them.
     */
    DEFAULT, DEFAULT_R, HAT_ENTLASTUNG, HAT_ERSATZFAHRT, HAT_FORTFUEHRUNG, HAT_FORTFUEHRUNG_DURCH_ZUSAMMENFUEHRUNG, HAT_FORTFUEHRUNG_VON_TRENNUNG, HAT_TRENNUNG, HAT_VERSTAERKERFAHRT, HAT_ZUSAMMENFUEHRUNG, IST_ENTLASTUNG, IST_ERSATZFAHRT, IST_FORTFUEHRUNG, IST_FORTFUEHRUNG_DURCH_ZUSAMMENFUEHRUNG, IST_FORTFUEHRUNG_VON_TRENNUNG, IST_TRENNUNG, IST_VERSTAERKERFAHRT, IST_ZUSAMMENFUEHRUNG, UNDEF;

    companion object {
        /**
         * PUBLICATION lets racing threads each run the factory, but all of them get the first
         * stored result.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ReferencedJourneyTypeDescriptorFactory)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIReferencedJourneyType> = cachedSerializer as KSerializer<HCIReferencedJourneyType>
    }
}
