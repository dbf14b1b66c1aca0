package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIContentType constants that the callers name (ExternalContentFactory's link content types), each sent under
 * its own name; another value read from the server fails as unknown.
 */
enum class ContentType {
    APP_CTX, HTML, WITHOUT_CONTENT, URL_APP, URL_EXT, URL_INT, URL_INTERN, URL_INT_OVERLAY,
    URL_UNIVERSAL, TARIFF_WITH_LIB, TARIFF_WITH_WEB, TARIFF_XBOOK, POST_REQUEST, TARIFF_WITH_EOS_MOBILE_SHOP_PROD, TARIFF_WITH_EOS_MOBILE_SHOP_RELATION, TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL;

    companion object {
        private val cachedSerializer: KSerializer<ContentType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIContentType", values(),
                arrayOf("APP_CTX", "HTML", "WITHOUT_CONTENT", "URL_APP", "URL_EXT", "URL_INT", "URL_INTERN", "URL_INT_OVERLAY", "URL_UNIVERSAL", "TARIFF_WITH_LIB", "TARIFF_WITH_WEB", "TARIFF_XBOOK", "POST_REQUEST", "TARIFF_WITH_EOS_MOBILE_SHOP_PROD", "TARIFF_WITH_EOS_MOBILE_SHOP_RELATION", "TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL"),
                arrayOfNulls<Array<Annotation>?>(16), null)
        }

        fun serializer(): KSerializer<ContentType> = cachedSerializer
    }
}
