/*
 * Lists the kinds of content an external link can carry. getAll returns every constant, and
 * isEosMobileShopTariff groups four tariff constants together.
 */
package de.talnolor.data;

/**
 * Definition of content types for external links
 */
public enum ExternalLinkContentType {

    WITHOUT_CONTENT,
    URL_EXT,
    URL_APP,
    URL_INT,
    URL_INT_EMBEDDED,
    URL_INT_OVERLAY,
    URL_UNIVERSAL,
    HTML,
    APP_CTX,
    TARIFF_WITH_LIB,
    TARIFF_WITH_EOS_MOBILE_SHOP,
    TARIFF_WITH_EOS_MOBILE_SHOP_PROD,
    TARIFF_WITH_EOS_MOBILE_SHOP_RELATION,
    TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL,
    TARIFF_WITH_HANSE_COM_LIB,
    TARIFF_WITH_WEB,
    TARIFF_WITH_BYTEMARK,
    TARIFF_XBOOK,
    POST_REQUEST;

    /**
     * @return an array of all available external link content types
     */
    public static ExternalLinkContentType[] getAll() {
        // Lists all 19 constants in declaration order, the same as values(). A new constant must
        // be added here as well, or it will be missing from this array.
        return new ExternalLinkContentType[]{
                WITHOUT_CONTENT,
                URL_EXT,
                URL_APP,
                URL_INT,
                URL_INT_EMBEDDED,
                URL_INT_OVERLAY,
                URL_UNIVERSAL,
                HTML,
                APP_CTX,
                TARIFF_WITH_LIB,
                TARIFF_WITH_EOS_MOBILE_SHOP,
                TARIFF_WITH_EOS_MOBILE_SHOP_PROD,
                TARIFF_WITH_EOS_MOBILE_SHOP_RELATION,
                TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL,
                TARIFF_WITH_HANSE_COM_LIB,
                TARIFF_WITH_WEB,
                TARIFF_WITH_BYTEMARK,
                TARIFF_XBOOK,
                POST_REQUEST
        };
    }

    /**
     * @return true if the external link goes to the EosMobileShop, false otherwise
     */
    public boolean isEosMobileShopTariff() {
        // True only for TARIFF_WITH_EOS_MOBILE_SHOP and its _PROD, _RELATION and _SERIAL variants.
        // Every other tariff constant gives false.
        return TARIFF_WITH_EOS_MOBILE_SHOP.equals(this)
                || TARIFF_WITH_EOS_MOBILE_SHOP_PROD.equals(this)
                || TARIFF_WITH_EOS_MOBILE_SHOP_RELATION.equals(this)
                || TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL.equals(this);
    }
}
