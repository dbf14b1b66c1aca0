/*
 * Lists content kinds; when decoding JSON, a constant also accepts the alternative spelling in its
 * JsonNames, while encoding writes the constant name itself.
 */
package de.talnolor.model

import kotlinx.serialization.json.JsonNames

@Suppress("unused")
enum class ContentType {
    /**
     * Input of either UNDEFINED or WITHOUT_CONTENT decodes to this same constant.
     */
    @JsonNames("WITHOUT_CONTENT")
    UNDEFINED,

    @JsonNames("URL_EXT")
    URL_EXTERNAL,

    @JsonNames("URL_APP")
    URL_INTER_APP,

    @JsonNames("URL_INT")
    URL_INTERNAL,

    @JsonNames("URL_INT_EMBEDDED")
    URL_INTERNAL_EMBEDDED,

    @JsonNames("URL_INT_OVERLAY")
    URL_INTERNAL_OVERLAY,

    /**
     * Constants without JsonNames, such as URL_UNIVERSAL and HTML, have no alternative spelling
     * and match only their own names.
     */
    URL_UNIVERSAL,
    HTML,

    @JsonNames("APP_CTX")
    APP_CONTEXT,

    @JsonNames("TARIFF_WITH_LIB")
    TARIFF_LIBRARY,

    @JsonNames("TARIFF_WITH_EOS_MOBILE_SHOP")
    TARIFF_EOS,

    @JsonNames("TARIFF_WITH_EOS_MOBILE_SHOP_PROD")
    EOS_PRODUCT_DATA,

    @JsonNames("TARIFF_WITH_EOS_MOBILE_SHOP_RELATION")
    EOS_RELATION_DATA,

    @JsonNames("TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL")
    EOS_SERIAL_DATA,

    @JsonNames("TARIFF_WITH_HANSE_COM_LIB")
    TARIFF_HANSE_COM,

    @JsonNames("TARIFF_WITH_WEB")
    TARIFF_WEBVIEW,

    @JsonNames("TARIFF_WITH_BYTEMARK")
    TARIFF_BYTEMARK,
    TARIFF_XBOOK,
    POST_REQUEST;

    /**
     * True for TARIFF_EOS and its three EOS data variants; other tariff kinds, such as
     * TARIFF_LIBRARY, give false.
     */
    val isEos: Boolean
        get() = this == TARIFF_EOS ||
                this == EOS_PRODUCT_DATA ||
                this == EOS_RELATION_DATA ||
                this == EOS_SERIAL_DATA
}
