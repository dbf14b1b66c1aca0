/*
 * Turns an HCI external-content record into an ExternalContentObject, mapping each HCI content
 * type to a link content type and resolving the icon name from the common icon list. The extension
 * function does the conversion, and the ExternalContentFactory object exposes the same call as a
 * static method. The whole result is null when the record or its main content is missing.
 */
package talnolor

import de.talnolor.data.ContentObject
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.hci.model.ContentType
import de.talnolor.hci.model.HCIExternalContent
import de.talnolor.hci.model.HciCommon

/**
 * Returns null when the receiver is null, when its content is null, or when the content object
 * itself is null; otherwise it builds the result from the main content, the alternatives, the
 * texts, the icon name and the provider fields.
 */
internal fun HCIExternalContent?.toExternalContent(hciCommon: HciCommon?): ExternalContentObject? =
    this?.run {
        // The elvis return exits the whole function, so a record without main content produces no
        // object at all, even if it has alternatives.
        val content = this.content?.run {
            ContentObject(
                contentType.toLinkContentType(), content
            )
        } ?: return null

        // Every alternative is converted with the same type mapping and collected into a new
        // ArrayList, so an empty contentAlt gives an empty list, not null.
        val alternativeList = contentAlt.mapTo(ArrayList<ContentObject?>()) {
            ContentObject(it.contentType.toLinkContentType(), it.content)
        }

        // iconX is used as an index into the common icon list; a null hciCommon or icon list
        // leaves the icon null, and the result then gets a null icon name.
        val icon = hciCommon?.icoList?.getListItemOrNull(iconX)

        ExternalContentObject(
            content, alternativeList, text, textS, icon?.name, provider, providerName
        )
    }

/**
 * A null receiver, or any type without a branch here, maps to WITHOUT_CONTENT.
 */
private fun ContentType?.toLinkContentType(): ExternalLinkContentType =
    when (this) {
        ContentType.APP_CTX -> ExternalLinkContentType.APP_CTX

        ContentType.HTML -> ExternalLinkContentType.HTML

        ContentType.WITHOUT_CONTENT -> ExternalLinkContentType.WITHOUT_CONTENT

        ContentType.URL_APP -> ExternalLinkContentType.URL_APP

        ContentType.URL_EXT -> ExternalLinkContentType.URL_EXT

        ContentType.URL_INT -> ExternalLinkContentType.URL_INT

        // URL_INTERN and URL_INT both map to URL_INT.
        ContentType.URL_INTERN -> ExternalLinkContentType.URL_INT

        ContentType.URL_INT_OVERLAY -> ExternalLinkContentType.URL_INT_OVERLAY

        ContentType.URL_UNIVERSAL -> ExternalLinkContentType.URL_UNIVERSAL

        ContentType.TARIFF_WITH_LIB -> ExternalLinkContentType.TARIFF_WITH_LIB

        ContentType.TARIFF_WITH_WEB -> ExternalLinkContentType.TARIFF_WITH_WEB

        ContentType.TARIFF_XBOOK -> ExternalLinkContentType.TARIFF_XBOOK

        ContentType.POST_REQUEST -> ExternalLinkContentType.POST_REQUEST

        ContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD -> ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD

        ContentType.TARIFF_WITH_EOS_MOBILE_SHOP_RELATION -> ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_RELATION

        ContentType.TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL -> ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL

        else -> ExternalLinkContentType.WITHOUT_CONTENT
    }

/** The static form HciConverters and TariffDataMapper call (`ExternalContentFactory.toExternalContent(content, common)`). */
object ExternalContentFactory {
    /**
     * JvmStatic lets Java callers call this as a static method on ExternalContentFactory.
     */
    @JvmStatic
    fun toExternalContent(content: HCIExternalContent?, hciCommon: HciCommon?): ExternalContentObject? =
        content.toExternalContent(hciCommon)
}
