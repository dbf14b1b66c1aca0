/*
 * Turns backend content descriptions into ExternalLink objects and then opens them.
 * buildExternalLink Base64-decodes a content entry and picks a link type based on which ticketing
 * connector or shop URL is configured. When an entry cannot be used, it recurses into the next
 * alternative content. createExternalLink is its null-tolerant entry point. openLink switches on
 * the link's type, sends a tracking event, and then starts an app or URL, pushes a screen through
 * the navigation, or hands over to a ticketing connector. It returns whether anything was started.
 * The companion holds no state; each call reads AppConfig and the connector registry afresh.
 */
package talnolor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.MainConfig
import de.talnolor.data.ConSection
import de.talnolor.data.ContentObject
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.data.MappingTariffProductData
import de.talnolor.data.TariffData
import de.talnolor.data.json.encodeConnection
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffDefinition
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoWebviewScreen
import de.talnolor.tariff.TariffListScreen
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.TicketLibConnector
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import de.talnolor.utils.IntentUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.putLocation
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no members of its own; all behaviour lives in the nested JavaScript bridge and the
 * companion's static functions.
 */
abstract class TariffNavigator {
    /**
     * Handed to WebViewScreen through a serializable argument in openLink's internal-URL branch,
     * so page scripts can ask for the reconstruction key of the link's connection. The key is null
     * when the link has no connection.
     */
    class JsKeyBridge(val key: String?) : ReconstructionKeyBase() {
        /**
         * On Android only methods carrying this annotation are reachable from JavaScript once the
         * object is added to a WebView. Removing it would hide the key from the page.
         */
        @JavascriptInterface
        override fun getReconstructionKey(): String? {
            return key
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach these companion functions directly on TariffNavigator.
         */
        @JvmStatic
        fun buildExternalLink(content: ContentObject, externalContentObject: ExternalContentObject, tariffData: TariffData?): ExternalLink {
            var decodedContent = ""
            // Any exception from decoding is swallowed and decodedContent stays empty. The type
            // branches below still run, just with an empty payload.
            try {
                decodedContent = String(Base64.decode(content.content, Base64.DEFAULT))
            } catch (ignored: Exception) {
            }
            // A null type skips every branch and goes straight to the alternatives fallback.
            val contentType: ExternalLinkContentType? = content.type
            if (contentType != null) {
                if (contentType.isEosMobileShopTariff || ExternalLinkContentType.TARIFF_WITH_LIB.equals(contentType)) {
                    // If this condition holds but the connector or the product model turns out
                    // null, control does not try the ticket-library branch. It falls through to
                    // the alternatives instead.
                    if (ConnectorRegistry.isAvailable(3) && tariffData != null) {
                        val mobileShopConnector: TicketEosConnector? = ConnectorRegistry.getConnector(TicketEosConnector::class.java)
                        // The product model is built by the tariff data from the decoded payload
                        // and the content type. A null result rejects this entry.
                        val tariffProductDataModel = tariffData.createProductDataModel(decodedContent, contentType)
                        if (mobileShopConnector != null && tariffProductDataModel != null) {
                            var type = contentType
                            // TARIFF_WITH_LIB is rewritten to TARIFF_WITH_EOS_MOBILE_SHOP so that
                            // openLink's mobile-shop branch handles it. Mobile-shop types keep
                            // their own specific variant.
                            if (!contentType.isEosMobileShopTariff) {
                                type = ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP
                            }
                            val eosLink = ExternalLink(externalContentObject.text, externalContentObject.iconName, type, decodedContent)
                            eosLink.provider = externalContentObject.provider
                            // The tariff definition carries the product data that openLink later
                            // hands to the connector's showProduct, plus the reconstruction key
                            // from the tariff data.
                            eosLink.tariffDefinition = TariffDefinition(externalLink = eosLink, tariffProductData = tariffProductDataModel, reconstructionKey = tariffData.tariffReconstructionKey)
                            return eosLink
                        }
                    } else if (ConnectorRegistry.isAvailable(2)) {
                        val ticketLibConnector = ConnectorRegistry.getConnector(TicketLibConnector::class.java)
                        if (ticketLibConnector != null) {
                            // The first library kind is accepted only when the connector says it
                            // can handle the decoded payload, called with an empty second
                            // argument. The second kind is accepted without such a check. Any
                            // other kind falls through to the alternatives.
                            if (ticketLibConnector.ticketLib.equals(TicketLibConnector.TicketLib.HANSECOM_HANDY_TICKET) && ticketLibConnector.canHandle(decodedContent, "")) {
                                return ExternalLink(externalContentObject.text, externalContentObject.iconName, ExternalLinkContentType.TARIFF_WITH_HANSE_COM_LIB, decodedContent)
                            } else if (ticketLibConnector.ticketLib.equals(TicketLibConnector.TicketLib.BYTEMARK)) {
                                return ExternalLink(externalContentObject.text, externalContentObject.iconName, ExternalLinkContentType.TARIFF_WITH_BYTEMARK, decodedContent)
                            }
                        }
                    }
                } else if (contentType.equals(ExternalLinkContentType.TARIFF_WITH_WEB)) {
                    val providerMap: MutableMap<String, String>
                    val ticketingUrl: String
                    // Per-provider URLs from config are resolved in place, replacing each map
                    // value with its resolved form. openLink repeats the same lookup when the link
                    // is opened, so both places must read the same config keys.
                    AppConfig.instance.let { config ->
                        ticketingUrl = UrlBuilder.resolveUrl(config.context, config.getStringWithDefault("TICKETING_WEB_SHOP_URL", ""))
                        providerMap = config.getMap("TICKETING_WEB_PROVIDER_KEY", "TICKETING_WEB_PROVIDER_URL") as MutableMap<String, String>
                        for ((key, value) in providerMap) {
                            providerMap[key] = UrlBuilder.resolveUrl(config.context, value)
                        }
                    }
                    // A web tariff link needs either a general shop URL or a provider-specific
                    // one. Example: shop URL "" and provider "p1" missing from the map means no
                    // link is built and the alternatives are tried.
                    if (ticketingUrl.isNotEmpty() || providerMap.containsKey(externalContentObject.provider)) {
                        return ExternalLink(
                                externalContentObject.text, externalContentObject.iconName, ExternalLinkContentType.TARIFF_WITH_WEB, decodedContent, externalContentObject.provider,
                                tariffData?.tariffReconstructionKey
                        )
                    }
                } else if (contentType.equals(ExternalLinkContentType.URL_APP)) {
                    // For URL_APP the fallback is built ahead of time. The first alternative
                    // content becomes urlAppAlternativeExternalLink, and the copy with its
                    // remaining alternatives is passed along, so further fallbacks nest inside
                    // that link. openLink follows this chain when neither app nor URL can be
                    // opened.
                    val urlExternalLink = ExternalLink(externalContentObject.text, externalContentObject.iconName, contentType, decodedContent, externalContentObject.provider)
                    val copExternalContentObject = externalContentObject.copy()
                    val contentNoAlt: MutableList<ContentObject?> = copExternalContentObject.contentAlt
                    if (contentNoAlt.size > 0) {
                        urlExternalLink.urlAppAlternativeExternalLink = buildExternalLink(contentNoAlt.removeAt(0)!!, copExternalContentObject, tariffData)
                    }
                    return urlExternalLink
                } else if (contentType.equals(ExternalLinkContentType.URL_EXT) ||
                        contentType.equals(ExternalLinkContentType.URL_UNIVERSAL) ||
                        contentType.equals(ExternalLinkContentType.URL_INT_EMBEDDED) ||
                        contentType.equals(ExternalLinkContentType.URL_INT_OVERLAY) ||
                        contentType.equals(ExternalLinkContentType.URL_INT) ||
                        contentType.equals(ExternalLinkContentType.APP_CTX) ||
                        contentType.equals(ExternalLinkContentType.TARIFF_XBOOK) ||
                        contentType.equals(ExternalLinkContentType.POST_REQUEST) ||
                        (contentType.equals(ExternalLinkContentType.WITHOUT_CONTENT) && externalContentObject.contentAlt.size == 0)
                ) {
                    // These types are taken over unchanged with the decoded payload.
                    // WITHOUT_CONTENT is accepted only when no alternatives exist; otherwise an
                    // alternative is tried first.
                    return ExternalLink(externalContentObject.text, externalContentObject.iconName, contentType, decodedContent, externalContentObject.provider)
                }
            }
            // Nothing usable here: try the next alternative content
            if (externalContentObject.contentAlt.size > 0) {
                // Each recursion removes the first entry from the copy's alternative list, so the
                // list shrinks by one per level and the recursion ends once it is empty.
                val copiedExternalContentObject = externalContentObject.copy()
                return buildExternalLink(copiedExternalContentObject.contentAlt.removeAt(0)!!, copiedExternalContentObject, tariffData)
            }
            // Callers get a default-constructed link rather than null when nothing matched.
            return ExternalLink()
        }

        @JvmStatic
        fun createExternalLink(externalContent: ExternalContentObject?, tariffData: TariffData?): ExternalLink {
            val dummyLink = ExternalLink()
            return if (externalContent?.content != null)
                buildExternalLink(externalContent.content!!, externalContent, tariffData)
            else dummyLink
        }

        @JvmStatic
        fun openLinkDefault(activity: Activity, link: ExternalLink, navigation: TalnolorViewNavigation, trackingKey: String?) {
            openLink(activity, link, navigation, trackingKey, 7, false)
        }

        @JvmStatic
        fun trackLinkEvent(trackingKey: String?, typeValue: String?, provider: String?) {
            if (trackingKey != null) {
                Webbug.trackEvent(trackingKey, Webbug.Param("type", typeValue), if (provider != null) Webbug.Param("provider", provider) else null)
            }
        }

        @JvmStatic
        fun openLink(activity: Activity, link: ExternalLink, navigation: TalnolorViewNavigation, trackingKey: String?, requestCode: Int, closeCurrent: Boolean): Boolean {
            var opened = false
            when (link.type) {
                ExternalLinkContentType.URL_EXT, ExternalLinkContentType.URL_APP -> {
                    // External URLs and app URLs share one path. The content is first tried as an
                    // app id, then viewed as a URL in a new task. If both fail, the prebuilt
                    // alternative link is opened recursively with the same request code and flags,
                    // which also tracks its own event.
                    trackLinkEvent(trackingKey, if (link.type == ExternalLinkContentType.URL_EXT) "url-external" else "url-interapp", link.provider)
                    link.content?.let { url ->
                        opened = IntentUtils.openAppById(activity, url, false)
                        if (opened) {
                            if (closeCurrent) navigation.dismiss()
                        } else {
                            opened = AppUtils.viewUrl(activity, url, Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (opened) {
                                if (closeCurrent) navigation.dismiss()
                            } else if (link.urlAppAlternativeExternalLink != null) {
                                opened = openLink(activity, link.urlAppAlternativeExternalLink!!, navigation, trackingKey, requestCode, closeCurrent)
                            }
                        }
                    }
                }
                ExternalLinkContentType.URL_UNIVERSAL -> {
                    trackLinkEvent(trackingKey, "url-universal", link.provider)
                    link.content?.let { url ->
                        if (AppUtils.viewUrl(activity, url, Intent.FLAG_ACTIVITY_NEW_TASK)) {
                            opened = true
                            if (closeCurrent) navigation.dismiss()
                        }
                    }
                }
                ExternalLinkContentType.URL_INT_OVERLAY, ExternalLinkContentType.URL_INT -> {
                    // Overlay and plain internal URLs open the same WebViewScreen and differ only
                    // in the tracked type, e.g. "url-internal-overlay" versus "url-internal".
                    val isOverlay = (link.type == ExternalLinkContentType.URL_INT_OVERLAY)
                    trackLinkEvent(trackingKey, "url-internal" + if (isOverlay) "-overlay" else "", link.provider)
                    link.content?.let { url ->
                        val jsBridge = JsKeyBridge(link.connection?.reconstructionKey)
                        val screen = WebViewScreen()
                        val args = Bundle()
                        // The URL is resolved against the activity before being passed, and the
                        // screen is told it may hand links to an external browser.
                        args.putString("de.talnolor.framework.WebViewScreen.URL", UrlBuilder.resolveUrl(activity, url))
                        args.putBoolean("de.talnolor.framework.WebViewScreen.CALL_EXTERNAL_BROWSER", true)
                        args.putSerializable("de.talnolor.framework.WebViewScreen.EXTRA_JS_INTERFACE", jsBridge)
                        screen.arguments = args
                        // Once content is present this branch always reports success, since
                        // creating and pushing the screen has no failure check.
                        opened = true
                        if (closeCurrent) navigation.dismiss()

                        navigation.changeView(screen, requestCode)
                    }
                }
                ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP,
                ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD,
                ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL,
                ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_RELATION -> {
                    trackLinkEvent(trackingKey, "library-tariff", link.provider)
                    // Needs the tariff definition that buildExternalLink attaches for mobile-shop
                    // links. Connector availability is checked again at open time, so a link built
                    // earlier can still fail to open.
                    if (link.tariffDefinition != null) {
                        val tariffProductData = link.tariffDefinition!!.tariffProductData
                        if (ConnectorRegistry.isAvailable(3) && tariffProductData != null) {
                            val tariffConnector = ConnectorRegistry.getConnector(TicketEosConnector::class.java)
                            if (tariffConnector != null) {
                                tariffConnector.showProduct(activity, MappingTariffProductData(tariffProductData), false)
                                opened = true
                                if (closeCurrent) navigation.dismiss()
                            }
                        }
                    }
                }
                ExternalLinkContentType.TARIFF_WITH_WEB -> {
                    trackLinkEvent(trackingKey, "webview-tariff", link.provider)
                    // Missing connection data gives null additional data. A missing definition or
                    // location gives an empty reconstruction key or remote id.
                    val additionalData = link.connection?.tariff?.additionalData
                    val reconstructionKey = link.tariffDefinition?.reconstructionKey ?: ""
                    val locationRemoteId = if (link.location != null) link.location!!.remoteId else ""
                    val appConfig = AppConfig.instance
                    val providerMap = appConfig.getMap("TICKETING_WEB_PROVIDER_KEY", "TICKETING_WEB_PROVIDER_URL") as MutableMap<String, String>
                    for ((key, value) in providerMap) {
                        providerMap[key] = UrlBuilder.resolveUrl(appConfig.context, value)
                    }
                    val ticketingUrl = UrlBuilder.resolveUrl(appConfig.context, appConfig.getStringWithDefault("TICKETING_WEB_SHOP_URL", ""))
                    // A provider-specific URL wins over the general shop URL. Example: provider
                    // "p1" mapped to a URL uses that URL; an unmapped provider falls back to the
                    // shop URL, which may be "".
                    val resolvedActivityUrl: String? = if (providerMap.containsKey(link.provider)) providerMap[link.provider] else ticketingUrl

                    val content =
                            if (!TextUtils.isEmpty(MainConfig.instance.getString("SALES_PLATFORM_URL"))) {
                                val startSection: ConSection? = link.tariffDefinition?.startSection
                                // The query comes from the start section's departure. The location
                                // is used only when the query is exactly "", so a null from the
                                // section stays null.
                                var serviceAreaQuery: String? = if (startSection != null) startSection.departureStop.location.serviceAreaQuery else ""
                                if ("" == serviceAreaQuery && link.location != null)
                                    serviceAreaQuery = link.location?.serviceAreaQuery
                                // The JSON text is produced by the generated serializer, turned
                                // into bytes, and then encoded as Base64 text.
                                Base64.encodeToString(
                                        Json.encodeToString(
                                                WebshopExpandedShopContext.serializer(),
                                                WebshopExpandedShopContext(
                                                        bookingContext = link.content,
                                                        offerProperties = WebshopExpandedOfferProperties(
                                                                serviceAreaFilter = serviceAreaQuery
                                                        )
                                                )
                                        ).toByteArray(), Base64.DEFAULT)
                            } else {
                                link.content
                            }

                    // When both the provider URL and the shop URL are empty or missing, nothing is
                    // navigated and the method returns false.
                    if (resolvedActivityUrl != null && resolvedActivityUrl.isNotEmpty()) {
                        opened = true
                        if (closeCurrent) navigation.dismiss()
                        navigation.navigate(
                                TicketWebFragment3.newInstance(
                                        resolvedActivityUrl, content, reconstructionKey,
                                        locationRemoteId, additionalData, link.provider,
                                        true
                                ),
                                null,
                                requestCode
                        )
                    }
                }
                ExternalLinkContentType.TARIFF_WITH_BYTEMARK -> {
                    trackLinkEvent(trackingKey, "library-tariff", link.provider)
                    // The connector is fetched without a registry availability check, and the
                    // content is handed to it as-is.
                    val ticketConnector = ConnectorRegistry.getConnector(TicketLibConnector::class.java)
                    if (ticketConnector != null) {
                        ticketConnector.start(activity, link.content)
                        opened = true
                    }
                }
                ExternalLinkContentType.APP_CTX -> {
                    trackLinkEvent(trackingKey, "appcontext", link.provider)
                    // The content strings are tested one after another by separate ifs, not an
                    // else-if chain. For the overview screen the precedence is connection, then
                    // location, then info box; with none of them, opened stays false.
                    if (link.content.equals("TariffOverviewScreen")) {
                        if (link.connection != null) {
                            opened = true
                            val args = Bundle()
                            // The connection is sent as an encoded string. The request params are
                            // serialized only when present, so the extra holds null otherwise.
                            args.putString("de.talnolor.tariff.TariffListScreen.EXTRA_CONNECTION", encodeConnection(link.connection))
                            var requestParamsString: String? = null
                            val requestParams = link.requestParams
                            if (requestParams != null) requestParamsString = requestParams.serialize()

                            args.putString("de.talnolor.tariff.TariffListScreen.EXTRA_REQ_PARAMS", requestParamsString)
                            val screen = TariffListScreen()
                            screen.arguments = args
                            if (closeCurrent) navigation.dismiss()
                            navigation.changeView(screen, requestCode)
                        } else if (link.location != null) {
                            opened = true
                            val args = Bundle()
                            args.putLocation("de.talnolor.tariff.TariffListScreen.EXTRA_LOCATION", link.location)
                            val screen = TariffListScreen()
                            screen.arguments = args
                            if (closeCurrent) navigation.dismiss()
                            navigation.changeView(screen, requestCode)
                        } else if (link.tariffInfoBox != null) {
                            opened = true
                            val args = Bundle()
                            args.putParcelable(
                                    "de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX",
                                    JsonParcel(JsonParcel.Payload.FromSerializableX(link.tariffInfoBox!!, TariffInfoBoxDefinition.serializer()))
                            )
                            val screen = TariffListScreen()
                            screen.arguments = args
                            if (closeCurrent) navigation.dismiss()
                            navigation.changeView(screen, requestCode)
                        }
                    }
                    if (link.content.equals("TariffInfoBoxGroupScreen")) {
                        if (link.connection != null) {
                            opened = true
                            // The view model is set up before the screen exists. Its state gets
                            // the connection and params, and a tariff reload is launched in its
                            // scope only when the connection's tariff data has not been updated
                            // yet and the tariff asks for a reload.
                            val model = TariffInfoBoxGroupViewModel()
                            val connection = link.connection!!
                            val requestParams = link.requestParams
                            model.state.value = Pair(connection, requestParams)
                            if (!connection.isTariffDataUpdated) {
                                val tariffData = connection.tariff
                                if (tariffData != null && tariffData.reloadTariffs) {
                                    model.viewModelScope.launch {
                                        model.reloadTariffs(activity, connection, requestParams)
                                    }
                                }
                            }
                            val screen = TariffInfoBoxGroupScreen()
                            screen.viewModel = model
                            if (closeCurrent) navigation.dismiss()
                            navigation.changeView(screen, requestCode)
                        }
                    }
                    // The prefix "TariffSearch:" is 13 characters long, so substring(13) keeps
                    // only the filter text. For example, "TariffSearch:abc" yields "abc".
                    if (link.content!!.startsWith("TariffSearch:")) {
                        val tariffSearchFilter = TariffFilterString(link.content!!.substring(13))
                        // A filter that asks to start a search while being filtered shows an error
                        // toast and leaves opened false. An unfiltered start runs the search right
                        // away; a non-start filter opens the search screen preset with it.
                        if (tariffSearchFilter.start && !tariffSearchFilter.unfiltered) {
                            UiUtils.showToast(activity, activity.getString(R.string.haf_error_caption), Toast.LENGTH_LONG)
                        } else {
                            opened = true
                            if (tariffSearchFilter.start) {
                                if (closeCurrent) navigation.dismiss()
                                // The search runs on a new thread. Both handler flags are true for
                                // any request code other than 7.
                                TariffSearchRunnable(
                                        TariffSearchContext(tariffSearchFilter.trfContext),
                                        tariffSearchFilter,
                                        TariffSearchHandler(activity, navigation, requestCode != 7, null, requestCode != 7)
                                ).let { run ->
                                    Thread(run).start()
                                }
                            } else {
                                val searchScreen = TariffSearchScreen()
                                searchScreen.filter = tariffSearchFilter
                                if (closeCurrent) navigation.dismiss()
                                navigation.changeView(searchScreen, requestCode)
                            }
                        }
                    }
                }
                ExternalLinkContentType.URL_INT_EMBEDDED -> {
                    trackLinkEvent(trackingKey, "url-int-embedded", link.provider)
                    // Needs both a tariff definition and non-empty content. The content is used as
                    // the web view URL, and the definition travels as a JSON parcel.
                    if (link.tariffDefinition != null && link.content != null && !link.content!!.isEmpty()) {
                        opened = true
                        val content = link.content!!
                        val tariffDefinition = link.tariffDefinition!!
                        val tariffInfoFragment = TariffInfoWebviewScreen()
                        val args = Bundle()
                        args.putString("de.talnolor.tariff.TariffInfoWebviewScreen.EXTRA_URL_WEBVIEW", content)
                        args.putParcelable(
                                "de.talnolor.tariff.TariffInfoWebviewScreen.EXTRA_TARIFF_DEF",
                                JsonParcel(JsonParcel.Payload.FromSerializableX(tariffDefinition, TariffDefinition.serializer()))
                        )
                        tariffInfoFragment.arguments = args
                        if (closeCurrent) navigation.dismiss()
                        navigation.changeView(tariffInfoFragment, requestCode)
                    }
                }
                ExternalLinkContentType.POST_REQUEST -> {
                    try {
                        // The content must be a JSON object with a "url" field and an optional
                        // "body". Malformed JSON is swallowed and leaves opened false. optString
                        // returns "" for a missing url, which skips the branch entirely.
                        val jsonContent = JSONObject(link.content)
                        var url = jsonContent.optString("url")
                        val body = jsonContent.optString("body", "")
                        if (!TextUtils.isEmpty(url)) {
                            // Unlike the other branches, tracking happens only after the URL is
                            // known to be non-empty.
                            trackLinkEvent(trackingKey, "post-request", link.provider)
                            url = UrlBuilder.resolveUrl(activity, url)
                            val screen = WebViewScreen()
                            val args = Bundle()
                            args.putString("de.talnolor.framework.WebViewScreen.URL", url)
                            args.putBoolean("de.talnolor.framework.WebViewScreen.CALL_EXTERNAL_BROWSER", true)
                            // The body is posted to the resolved URL; a missing body is sent as
                            // "".
                            args.putString("de.talnolor.framework.WebViewScreen.POST_DATA", body)
                            screen.arguments = args
                            opened = true
                            if (closeCurrent) navigation.dismiss()
                            navigation.changeView(screen, requestCode)
                        }
                    } catch (ignored: JSONException) {
                    }
                }
                else -> {}
            }
            return opened
        }

        @JvmStatic
        fun isOpenableType(type: ExternalLinkContentType): Boolean {
            return type.isEosMobileShopTariff ||
                    type.equals(ExternalLinkContentType.TARIFF_WITH_WEB) ||
                    type.equals(ExternalLinkContentType.TARIFF_WITH_BYTEMARK) ||
                    type.equals(ExternalLinkContentType.URL_EXT) ||
                    type.equals(ExternalLinkContentType.URL_APP) ||
                    type.equals(ExternalLinkContentType.URL_INT) ||
                    type.equals(ExternalLinkContentType.URL_INT_OVERLAY) ||
                    type.equals(ExternalLinkContentType.URL_UNIVERSAL) ||
                    type.equals(ExternalLinkContentType.URL_INT_EMBEDDED) ||
                    type.equals(ExternalLinkContentType.APP_CTX) ||
                    type.equals(ExternalLinkContentType.TARIFF_XBOOK) ||
                    type.equals(ExternalLinkContentType.POST_REQUEST)
        }
    }
}
