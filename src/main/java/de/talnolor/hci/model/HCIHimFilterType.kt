package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIHimFilterType constants, in the order of their serial names in HCIHimFilterTypeDescriptorFactory
 * (HCIHimFilterType).
 */
enum class HCIHimFilterType {
    ADMIN, AFLD, CAT, CH, COMP, DEPT, EID, HIMCAT, HIMID, HIMTAG, LINE, LINEID, META, OPR, PID, PROD, REG, SENDER, SRC, STATION, TRAIN, TXT, UIC;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIHimFilterTypeDescriptorFactory.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIHimFilterType> = cachedSerializer as KSerializer<HCIHimFilterType>
    }
}
