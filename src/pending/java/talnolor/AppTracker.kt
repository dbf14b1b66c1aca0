/*
 * Sends screen, event, order, product and campaign analytics to a tracker that the component
 * provider supplies and that may change or be absent. Every public call first runs initTracker,
 * which configures a newly seen tracker once and returns null when there is none, so that call
 * does nothing. Screen, event and campaign tracking attach a login-state dimension from a suspend
 * use case, so they run as coroutines in a background scope. Order and product tracking run at
 * once on the caller's thread.
 */
package talnolor

import com.miravex.rmv30.data.models.tracking.TrackingScreen
import de.talnolor.rmv.TalnolorComponentProvider
import java.net.URI
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppTracker(
    private val talnolorComponentProvider: TalnolorComponentProvider,
    private val appConfig: AppConfig,
    private val isUserLoggedInUsecase: IsUserLoggedInUsecase,
) : Payload {
    /**
     * SupervisorJob keeps one failed tracking coroutine from cancelling the scope or the other
     * coroutines.
     */
    private val scope = CoroutineScope(Dispatchers2.background() + SupervisorJob())
    /**
     * Registered under the exception handler key, so failures inside launched coroutines are
     * logged as warnings and not rethrown.
     */
    private val exceptionHandler = TrackingExceptionHandler(CoroutineExceptionHandler.Key)

    /**
     * Last tracker instance seen, kept to tell when the provider hands out a different one.
     */
    private var tracker: RequestContext? = null

    /**
     * Configures a tracker the provider already holds when this object is created.
     */
    init {
        tracker = initTracker()
    }

    override fun trackOrder(order: TrackingOrder) {
        initTracker()?.also {
            TrackingBuilder.track()
                .order(order.orderId, order.grandTotal)
                .tax(order.tax)
                .discount(order.discount)
                .items(ProductEventParams().apply { addItem(buildProductParams(order.item)) })
                .with(it)
        }
    }

    /**
     * The screen path is used for both screen and title, e.g. category "Tickets" and screen "List"
     * give "Tickets/List".
     */
    override fun trackScreen(screen: TrackingScreen) {
        scope.launch(exceptionHandler) {
            initTracker()?.also {
                addLoginDimension(TrackingBuilder.track())
                    .screen(screen.category.categoryName + "/" + screen.screenName)
                    .title(screen.category.categoryName + "/" + screen.screenName)
                    .with(it)
            }
        }
    }

    override fun trackProduct(product: Product) {
        initTracker()?.also {
            TrackingBuilder.track()
                .cartUpdate(product.price)
                .items(ProductEventParams().apply { addItem(buildProductParams(product)) })
                .with(it)
        }
    }

    /**
     * Only URIs whose query contains "mtm_campaign" are tracked, and a URI without a query counts
     * as no match.
     */
    override fun trackCampaign(uri: URI) {
        if (isCampaignUri(uri)) {
            // Catches a failed URL conversion, such as for a relative URI. Errors inside the
            // launched coroutine go to the exception handler.
            runCatching { trackCampaignUrl(uri.toURL()) }
                .onFailure { Logger.error(it, "failed to create campaign") }
        }
    }

    override fun trackEvent(event: TrackingEvent) {
        scope.launch(exceptionHandler) {
            initTracker()?.also { tracker ->
                addLoginDimension(TrackingBuilder.track())
                    .event(event.category.categoryName, event.label)
                    .name(event.name)
                    .with(tracker)
            }
        }
    }

    /**
     * Custom dimension 2 carries the login state read when the event is sent.
     */
    private suspend fun addLoginDimension(builder: TrackingBuilder): TrackingBuilder.DimensionBuilder {
        val isUserLoggedIn = isUserLoggedInUsecase()
        return builder.dimension(2, Dimension.format(isUserLoggedIn))
    }

    /**
     * Adds the callback only when the provider's instance changes, so calls that reuse one tracker
     * do not stack callbacks. A null from the provider clears the field, and a later new tracker
     * is configured again.
     */
    private fun initTracker(): RequestContext? {
        val tracker = talnolorComponentProvider.tracker
        if (tracker != this.tracker) {
            this.tracker = tracker
            if (tracker != null) {
                val config = tracker.defaultConfig()
                // Appends an app identifier to the tracker's existing user agent.
                config.set(TrackingParam.USER_AGENT, tracker.defaultConfig().get(TrackingParam.USER_AGENT) + " com.example.mobility/1.12.3.4031-Android")
                tracker.addCallback { configureRequest(it) }
            }
        }
        return tracker
    }

    // Adds the app version as custom dimension 1 to each request
    private fun configureRequest(config: TrackerConfig): TrackerConfig = config.also {
        // Returns the same config object it was given, now carrying the extra dimension.
        DimensionWriter.set(it, 1, "1.12.3.4031")
    }

    private fun isCampaignUri(uri: URI): Boolean = uri.query?.contains("mtm_campaign") ?: false

    /**
     * Each item is reported with a quantity of 1.
     */
    private fun buildProductParams(product: Product): ProductEventParams.Item =
        ProductEventParams.Item(product.id)
            .name(product.name)
            .category(product.category)
            .price(product.price)
            .quantity(1)

    private fun trackCampaignUrl(url: URL) {
        scope.launch(exceptionHandler) {
            initTracker()?.also {
                addLoginDimension(TrackingBuilder.track())
                    .campaign(url)
                    .with(it)
                Logger.verbose("Campaign: $url")
            }
        }
    }

    class TrackingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.warn(exception, "Problem sending Trackingdata")
        }
    }

    companion object
}
