/*
 * Exposes JavaScript-callable methods to a ticketing web page. Through them the page can read the
 * values this bridge was built with and a scratch key/value map, store tickets in the entitlement
 * store, start payments and open native screens. Android calls these methods on a background
 * thread rather than the UI thread. Storage and UI work is therefore handed to lifecycle coroutine
 * scopes. Asynchronous answers go back to the page as "javascript:" strings passed to
 * callbackListener. The ticket-storing methods end with syncEntitlements, which refreshes through
 * one lazily created repository.
 */
package talnolor

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.SimpleConfig
import de.talnolor.app.menu.navigationactions.TicketWeb
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MappingTariffProductData
import de.talnolor.data.MyCalendar
import de.talnolor.data.TariffProductDataModel
import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementLoadingState
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementStore
import de.talnolor.data.ticketing.EntitlementType
import de.talnolor.proguard.Keep
import de.talnolor.spf.service.EntitlementBookeeType
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.TicketLibConnector
import de.talnolor.ticketing.web.EosDataRequestHelper
import de.talnolor.ticketing.web.TicketAuthenticationHelper
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The nullable constructor strings are fixed for the lifetime of the bridge, and the matching
 * getters hand them to the page unchanged, null included.
 */
class TicketWebBridge(
    private val lifecycleOwner: LifecycleOwner,
    private val activity: FragmentActivity,
    private val navigation: ViewNavigation,
    private val shopContext: String?,
    private val reconstructionKey: String?,
    private val locationId: String?,
    private val tariffResultAdditionalData: String?,
    private val provider: String?,
    private val authenticators: Map<String, TicketAuthenticationHelper>,
    private val dataRequestHelper: EosDataRequestHelper?,
    private val callbackListener: ResultCallback2
) {
    /**
     * Filled by putValue and read by getValue. A second putValue with the same key overwrites the
     * first, and an unknown or null key reads back as null.
     */
    private val values = HashMap<String, String>()
    /**
     * Created on first use and then shared by fetchTicket, setTicket, showEntitlement and
     * syncEntitlements, so every refresh goes through the same repository instance.
     */
    private val entitlementSyncer by lazy {
        EntitlementRepository(activity)
    }

    @JavascriptInterface
    @Keep
    fun close() {
        navigation.dismiss()
    }

    @JavascriptInterface
    @Keep
    fun fetchTicket(
        providerKey: String?, ticketReference: String?,
        id: String, name: String, info: String, price: String,
        timeBought: String, timeValidStart: String, timeValidEnd: String) {
        // Metadata is stored in LOADING state before the content is fetched, so the ticket exists
        // in the store while loading runs. A timestamp that cannot be parsed is stored as 0.
        val entitlementMetadata = EntitlementMeta(
            id = id,
            name = name,
            info = info,
            price = price,
            loadingState = EntitlementLoadingState.LOADING,
            purchasedAt = parseTimeMillis(timeBought),
            validFrom = parseTimeMillis(timeValidStart),
            validUntil = parseTimeMillis(timeValidEnd),
            bookeeType = EntitlementBookeeType.TICKET
        )
        lifecycleOwner.lifecycleScope.launch {
            try {
                EntitlementStore.instance.dao.insertMetadata(entitlementMetadata)
            } catch (e: IllegalArgumentException) {
                // ignored, the ticket is fetched anyway
            }
            // A null result adds nothing and skips the sync, leaving only the LOADING metadata
            // inserted above.
            val result = TicketFetcherRegistry.fetchTicket(activity, entitlementMetadata)
            if (result != null) {
                EntitlementStore.instance.dao.addEntitlement(result)
                syncEntitlements()
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun getLocationId() = locationId

    /**
     * Any key the page passes is looked up in MainConfig, and a null key is passed through as is.
     */
    @JavascriptInterface
    @Keep
    fun getProperty(key: String?): String? = MainConfig.instance.getString(key)

    @JavascriptInterface
    @Keep
    fun getProvider() = provider

    @JavascriptInterface
    @Keep
    fun getReconstructionKey() = reconstructionKey

    @JavascriptInterface
    @Keep
    fun getShopContext() = shopContext

    @JavascriptInterface
    @Keep
    fun getTariffResultAdditionalData() = tariffResultAdditionalData

    @JavascriptInterface
    @Keep
    fun getValue(key: String?): String? = values[key]

    @JavascriptInterface
    @Keep
    fun pay(referenceKey: String?, paymentServiceKey: String?, payload: String?) {
        // With any argument missing the method returns without a callback, so the page receives
        // neither onPaymentProcessed nor onPaymentError.
        if (referenceKey == null || paymentServiceKey == null || payload == null) {
            return
        }
        // Turns the Result from the payment service into a call to the page's onPaymentProcessed
        // or onPaymentError. Both arguments go through toJsonString before being spliced into the
        // script text, and the call is posted to the UI thread.
        val callback = object : ResultCallback2 {
            override fun onResult(result: Any?) {
                // The cast relies on the only caller passing a Result<String>, either from
                // paymentService.pay or from the failure built below.
                result as Result<String>
                AppUtils.runOnUiThread {
                    val exception = result.exceptionOrNull()
                    if (exception == null) {
                        callbackListener.onResult(
                            "javascript:onPaymentProcessed(" +
                                    "${referenceKey.toJsonString()},${result.getOrNull().toJsonString()})"
                        )
                    } else {
                        callbackListener.onResult(
                            "javascript:onPaymentError(" +
                                    "${referenceKey.toJsonString()},${exception.message.toJsonString()})"
                        )
                    }
                }
            }
        }
        // The first registered service whose key equals paymentServiceKey is used, so a duplicate
        // key later in the list is never reached.
        val paymentService = PaymentServiceRegistry.paymentServices.firstOrNull {
            it.paymentServiceKey == paymentServiceKey
        }
        // Because of the short-circuit, the launch happens only when a service was found. The pay
        // call then waits until the lifecycle is at least STARTED, and an unknown key reports
        // "unsupported payment type" straight away.
        if (paymentService == null || lifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
                callback.onResult(paymentService.pay(activity, referenceKey, payload))
            } == null) {
            callback.onResult(Result.failure<String>(RuntimeException("unsupported payment type")))
        }
    }

    @JavascriptInterface
    @Keep
    fun putValue(key: String?, value: String?) {
        if (key != null && value != null) {
            values[key] = value
        }
    }

    @JavascriptInterface
    @Keep
    fun requestAuthCode(provider: String, fragmentOrQuery: String?, forcePrompt: Boolean) {
        // A provider with no registered authenticator is ignored without any answer to the page.
        authenticators[provider]?.requestToken(fragmentOrQuery, forcePrompt)
    }

    /**
     * Unlike pay, the answer is returned synchronously to the JavaScript caller. It is null when
     * either argument or the helper is missing.
     */
    @JavascriptInterface
    @Keep
    fun requestData(key: String?, payload: String?) =
        if (key != null && payload != null) dataRequestHelper?.handleQuery(key, payload) else null

    @JavascriptInterface
    @Keep
    fun setTicket(
        mimetype: String?, value: String?,
        id: String, name: String, info: String, price: String,
        timeBought: String, timeValidStart: String, timeValidEnd: String
    ) {
        // The comparison ignores case, so "html" is accepted, while any other type or a null
        // mimetype stores nothing and skips the sync.
        if (!"HTML".equals(mimetype, true)) {
            return // ignore
        }
        lifecycleOwner.lifecycleScope.launch {
            // Marked LOADED because the content arrives with this call. A null value stores an
            // entitlement with no content object.
            val meta = EntitlementMeta(
                id = id,
                name = name,
                info = info,
                price = price,
                entitlementObjectType = EntitlementType.HTML,
                loadingState = EntitlementLoadingState.LOADED,
                purchasedAt = parseTimeMillis(timeBought),
                validFrom = parseTimeMillis(timeValidStart),
                validUntil = parseTimeMillis(timeValidEnd),
                bookeeType = EntitlementBookeeType.TICKET
            )
            val store = EntitlementStore.instance
            val ticket = Entitlement(meta, value?.let { EntitlementContent(id, it) })
            store.dao.addEntitlement(ticket)
        }
        // This refresh runs in its own coroutine, separate from the one above. Nothing here makes
        // it wait for addEntitlement to finish.
        syncEntitlements()
    }

    @JavascriptInterface
    @Keep
    fun showConnectionDetails(reconKey: String) {
        // ConnectionDetailsCoroutine serves as the block and starts only once the lifecycle is at
        // least STARTED.
        lifecycleOwner.lifecycle.coroutineScope.launchWhenStarted(ConnectionDetailsCoroutine(reconKey, activity, navigation))
    }

    @JavascriptInterface
    @Keep
    fun showDialog(title: String?, message: String?, neutralButton: String?): Job {
        // The returned Job goes back to the JavaScript caller. The neutralButton text labels the
        // positive button, and its null listener means a tap just closes the dialog.
        return activity.lifecycleScope.launchWhenStarted {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(neutralButton, null)
                .setCancelable(true)
                .show()
        }
    }

    @JavascriptInterface
    @Keep
    fun showEntitlement(id: String?) {
        // The steps run in order on the main thread. The bridge's screen is dismissed, the
        // TicketWeb stack is shown, then a progress dialog stays up while entitlements refresh.
        // This lets the lookup by id see freshly synced data. A null id shows the error toast with
        // null formatted into it.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            navigation.dismiss()
            navigation.showStack(TicketWeb, true)
            val progressDialog = AlertDialog.Builder(activity)
                .setView(R.layout.haf_view_progress_indeterminate)
                .create()
            progressDialog.show()
            entitlementSyncer.refreshEntitlements()
            progressDialog.dismiss()
            if (id == null) {
                UiUtils.showToast(activity, activity.getString(R.string.haf_tariff_show_entitlement_error, id))
            } else if (TicketFetcherRegistry.showTicket(activity, id)) {
                // success
            } else {
                UiUtils.showToast(activity, activity.getString(R.string.haf_tariff_show_entitlement_error, id))
            }
        }
    }

    @JavascriptInterface
    @Keep
    fun showTicketList() {
        // Try to open the ticketing web view
        val config = AppConfig.instance
        // The configured shop URL takes precedence. When buildTicketingUrl yields a non-empty
        // string, the web shop opens and the library connector is never tried.
        val catalogUrl = TicketingUrls.buildTicketingUrl(
            config.context,
            config.getStringWithDefault("TICKETING_WEB_SHOP_URL", "")
        )
        if (catalogUrl.isNotEmpty()) {
            navigation.dismiss()
            navigation.navigate(TicketWebScreen(), TicketWeb, 12)
            return
        }
        // Try to start the ticket library, the connector may not even exist
        ConnectorRegistry.get(TicketLibConnector::class.java)?.also {
            navigation.dismiss()
            it.onStateChanged(1)
            return
        }
        // There is nothing we can do now ...
    }

    /**
     * The two-argument overload defaults the type to "relation".
     */
    @JavascriptInterface
    @Keep
    fun showTicketProductScreen(reconstructionKey: String?, value: String?) =
        showTicketProductScreen(reconstructionKey, value, "relation")

    @JavascriptInterface
    @Keep
    fun showTicketProductScreen(reconstructionKey: String?, value: String?, type: String?): Boolean {
        // Without a registered TicketEosConnector nothing can be shown, and the page gets false.
        val connector = ConnectorRegistry.get(TicketEosConnector::class.java) ?: return false
        // "relation" builds the model directly from value and reconstructionKey, with EOS_SERVICE
        // defaulting to "talnolor". "product" parses a booking result. An unknown type or a missing
        // argument gives null, and the method then returns false.
        val modelData = when (type) {
            "relation" -> if (reconstructionKey != null && value != null) TariffProductDataModel(
                TalnolorDataTypes.TicketingLibraryType.EOS, 0, null, null, null,
                null, null, null, null, null, null, null, 0, null, false, value, reconstructionKey,
                SimpleConfig.getCurrent().getStringWithDefault("EOS_SERVICE", "talnolor")
            ) else null
            "product" -> if (reconstructionKey != null && value != null) TariffBookingRequester.TariffBookingParser.parseBookingResult(reconstructionKey, value) else null
            else -> null
        }
        // Only a non-null model reaches the connector. The boolean tells the page whether a
        // product screen was opened.
        modelData?.let {
            connector.showProduct(activity, MappingTariffProductData(it), false)
            return true
        }
        return false
    }

    @JavascriptInterface
    @Keep
    fun syncEntitlements() {
        // The refresh runs in lifecycleScope and is cancelled along with it when the lifecycle is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch {
            entitlementSyncer.refreshEntitlements()
        }
    }

    @JavascriptInterface
    @Keep
    fun testPaymentAvailable(paymentServiceKey: String?, testPayload: String?) {
        // This follows the same pattern as pay. Missing arguments produce no answer, and an
        // unknown service key answers false.
        if (paymentServiceKey == null || testPayload == null) {
            return
        }
        val callback = object : ResultCallback2 {
            override fun onResult(result: Any?) {
                result as Boolean
                AppUtils.runOnUiThread {
                    callbackListener.onResult(
                        "javascript:onPaymentTestResult(" +
                                "${paymentServiceKey.toJsonString()},${result.toJsonString()})"
                    )
                }
            }
        }
        val paymentService = PaymentServiceRegistry.paymentServices.firstOrNull {
            it.paymentServiceKey == paymentServiceKey
        }
        if (paymentService == null || lifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
                callback.onResult(paymentService.testPaymentAvailable(testPayload))
            } == null) {
            callback.onResult(false)
        }
    }

    @JavascriptInterface
    @Keep
    fun trackEvent(eventName: String?, eventData: String?) {
        // A null event name drops the event. Malformed or null event data still tracks the event,
        // just with an empty map.
        if (eventName != null) {
            Webbug.trackExternalEvent("webticketing", eventName, parseJsonToMap(eventData))
        }
    }

    @JavascriptInterface
    @Keep
    fun trackScreen(screenDetail: String?, screenData: String?) {
        if (screenDetail != null) {
            Webbug.trackExternalScreen(activity, "webticketing", screenDetail, parseJsonToMap(screenData))
        }
    }

    private companion object {
        /**
         * Every value is read with getString, which returns numbers as text, so {"a":1} gives
         * a="1". A failure partway keeps the keys copied before it, and null input gives an empty
         * map.
         */
        fun parseJsonToMap(jsonString: String?): HashMap<String, String>{
            val resultMap = HashMap<String, String>()
            try {
                jsonString?.also {
                    val jsonObject = JSONObject(it)
                    jsonObject.keys().forEach { key ->
                        resultMap[key] = jsonObject.getString(key)
                    }
                }
            } catch (_: JSONException) {
            }
            return resultMap
        }
        /**
         * Every capital "Z" is removed before MyCalendar parses the string. Any exception during
         * parsing gives 0, which then serves as the timestamp.
         */
        fun parseTimeMillis(value: String): Long = try {
            MyCalendar.parse(value.replace("Z", "", false)).timeMillis
        } catch (e: Exception) {
            0L
        }
    }
}
