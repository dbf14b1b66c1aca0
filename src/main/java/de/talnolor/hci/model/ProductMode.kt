package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ProductMode constants, in the order of their serial names in ShareModeDescriptorLambda (HCIShareMode).
 */
enum class ProductMode {
    ICAL, LINK, MAIL, SMS, TEXT, TEXT_CAL, TEXT_SMS;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ShareModeDescriptorLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ProductMode> = cachedSerializer as KSerializer<ProductMode>
    }
}
