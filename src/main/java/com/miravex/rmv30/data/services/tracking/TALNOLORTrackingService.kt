/*
 * Sends screen views, events, cart updates, orders and campaign links to a Matomo tracker obtained
 * from the TALNOLOR component provider. Every call fetches the tracker through getTracker, which
 * configures each new instance the provider hands out exactly once. Screen, event and campaign
 * tracking run in a background coroutine because adding the login-status dimension needs a
 * suspending call. Cart and order tracking run on the caller's thread and carry no login
 * dimension. When the provider has no tracker, every call does nothing.
 */
package com.miravex.rmv30.data.services.tracking

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.tracking.CustomDimensions
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.models.tracking.TrackingOrder
import com.miravex.rmv30.data.models.tracking.TrackingProduct
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.domain.IsUserLoggedInUsecase
import de.talnolor.rmv.TalnolorComponentProvider
import java.net.URI
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.matomo.sdk.QueryParams
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.CustomDimension
import org.matomo.sdk.extra.EcommerceItems
import org.matomo.sdk.extra.TrackHelper
import timber.log.Timber

class TALNOLORTrackingService(
    private val talnolor: TalnolorComponentProvider,
    private val appConfig: AppConfig,
    private val isUserLoggedInUsecase: IsUserLoggedInUsecase
) : TrackingService {

    /**
     * The IO dispatcher keeps sending off the caller's thread, and SupervisorJob keeps one failed
     * send from cancelling the scope, so later launches still run.
     */
    private val trackingScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Every launch uses this handler, so send failures are logged at debug level instead of
     * escaping as uncaught exceptions.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.d(exception, "Problem sending Trackingdata")
        }
    }

    /**
     * Holds the last tracker instance seen, so getTracker appends to the user agent once per
     * instance rather than on every call.
     */
    private var _ref: Tracker? = null

    /**
     * Returns the provider's current tracker, which may be null. When it differs from the cached
     * one, the new instance gets a suffix on its default user agent and a callback that writes a
     * fixed value into custom dimension 1 of every request, and the cache is updated.
     */
    @Synchronized
    private fun getTracker(): Tracker? {
        val current = talnolor.getTracker()
        if (current != _ref) {
            _ref = current
            current?.let { tracker ->
                tracker.defaultTrackMe.set(
                    QueryParams.USER_AGENT,
                    tracker.defaultTrackMe.get(QueryParams.USER_AGENT) + " com.miravex.rmvgo/2.0.1.7105-Android"
                )
                tracker.addTrackingCallback { trackMe ->
                    CustomDimension.setDimension(
                        trackMe,
                        1,
                        "2.0.1.7105"
                    )
                    trackMe
                }
            }
        }

        return current
    }

    init {
        _ref = getTracker()
    }

    override fun track(screen: TrackingScreen) {
        trackingScope.launch(coroutineExceptionHandler) {
            val tracker = getTracker() ?: return@launch
            // Path and title are both the category name and the screen name joined by a slash. For
            // example, category "Tickets" with screen "Map" gives "Tickets/Map".
            TrackHelper.track()
                .addLoginStatusDimension()
                .screen("${screen.category.categoryName}/${screen.screenName}")
                .title("${screen.category.categoryName}/${screen.screenName}")
                .safelyWith(tracker)
        }
    }

    override fun track(event: TrackingEvent) {
        trackingScope.launch(coroutineExceptionHandler) {
            val tracker = getTracker() ?: return@launch
            TrackHelper.track()
                .addLoginStatusDimension()
                .event(event.category.categoryName, event.action)
                .name(event.eventName)
                .safelyWith(tracker)
        }
    }

    private fun TrackingProduct.toEcommerceItemsItem(): EcommerceItems.Item {
        return EcommerceItems.Item(this.sku)
            .name(this.name)
            .category(this.category)
            .price(this.price)
            .quantity(1) // fixed value
    }

    override fun track(product: TrackingProduct) {
        getTracker()?.let {
            // The cart total is the one product's price, because the cart holds only this item.
            TrackHelper.track().cartUpdate(product.price).items(EcommerceItems().apply {
                addItem(product.toEcommerceItemsItem())
            }).safelyWith(it)
        }
    }

    override fun track(order: TrackingOrder) {
        getTracker()?.let {
            TrackHelper.track().order(order.orderId, order.grandTotal).tax(order.tax).discount(order.discount).items(
                EcommerceItems().apply {
                    addItem(order.item.toEcommerceItemsItem())
                }).safelyWith(it)
        }
    }

    override fun track(uri: URI) {
        // toURL fails for relative URIs or schemes with no URL handler. The error is caught and
        // logged, and nothing is sent.
        if (isMtmCampaign(uri)) { // only track MTM campaigns
            try {
                trackCampaign(uri.toURL())
            } catch (throwable: Throwable) {
                Timber.e(throwable, "failed to create campaign")
            }
        }
    }

    /**
     * This suspends while the login state is read, so it can only run inside the tracking
     * coroutines. Its value goes into custom dimension 2.
     */
    private suspend fun TrackHelper.addLoginStatusDimension(): TrackHelper.Dimension {
        val isLoggedIn = isUserLoggedInUsecase.isLoggedIn()
        return dimension(
            2,
            CustomDimensions.getLoginValue(isLoggedIn)
        )
    }

    /* look in the Query-Params for mtm_campaign */
    private fun isMtmCampaign(uri: URI): Boolean {
        // This is a plain substring test on the raw query. "a=1&mtm_campaign=x" matches, while a
        // query without that text, or a URI with no query, gives false.
        return uri.query?.contains(MTM_CAMPAIGN) ?: false
    }

    private fun trackCampaign(url: URL) {
        trackingScope.launch(coroutineExceptionHandler) {
            val tracker = getTracker() ?: return@launch
            TrackHelper.track().addLoginStatusDimension().outlink(url).safelyWith(tracker)
            Timber.d("Campaign: $url")
        }
    }

    private companion object Tracking {
        private const val MTM_CAMPAIGN = "mtm_campaign"
        private const val MTM_SOURCE = "mtm_source"
        private const val MTM_MEDIUM = "mtm_medium"
        private const val MTM_PLACEMENT = "mtm_placement"
        private const val MTM_CONTENT = "mtm_content"
        private const val MTM_KEYWORD = "mtm_keyword"
        private const val MTM_CID = "mtm_cid"
        private const val MTM_GROUP = "mtm_group"
    }

}
