/*
 * Loads a sales-platform order by booking id, then polls the backend for its usage and exposes the
 * results as many derived LiveData values for a booking screen. init installs the HTTP client and,
 * when startUrl is set, runs loadUsage, which stores the order in orderData. startRefresh chains a
 * pollOrder loop that, every 10 seconds until the usage has ended, tries cancelBooking and then
 * refreshUsage. refreshUsage writes usageStateData, usageDtoData, usageLocationData,
 * usagePropertiesData and messageData, and the mapped and multi-mapped fields below recompute from
 * those sources. startUrl must be set before init, which reads it only once.
 */
package talnolor

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import de.talnolor.android.R
import de.talnolor.spf.service.DynamicUsageDto
import de.talnolor.spf.service.GefosOfferRequestProperties
import de.talnolor.spf.service.GefosStateProperties
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.service.Graphic
import de.talnolor.spf.service.OperationDto
import de.talnolor.spf.service.OperationResponseDto
import de.talnolor.spf.service.PropertiesWithContact
import de.talnolor.spf.service.SpfService
import de.talnolor.spf.service.TierOfferContext
import de.talnolor.spf.service.UsageState
import de.talnolor.spf.service.UsagePriceDto
import de.talnolor.spf.service.UsageTimer
import de.talnolor.spf.HttpClientConfigurer
import de.talnolor.utils.getCurrencyString
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.setEvent
import talnolor.SpfServiceUtils.isUsageEnded
import talnolor.SpfServiceUtils.parseDateToEpochMillis as parseDateToMillisOrNull

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android

import java.time.ZonedDateTime

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base class for a view model that gets a usage of a sales platform.
 */
open class UsageViewModel(application: Application, val service: SpfService) : AndroidViewModel(application) {

    /**
     * Runners used through cancelPreviousThenRun: refreshRunner only by refreshUsage and
     * cancelRunner only by pollOrder for cancelBooking.
     */
    protected val refreshRunner = ControlledRunner<Unit>()
    protected val cancelRunner = ControlledRunner<Unit>()
    /**
     * Written only by refreshUsage, which sets UNKNOWN when the backend call fails.
     */
    protected val usageStateData = MutableLiveData<UsageState?>()
    val usagePropertiesData = MutableLiveData<UsageData?>()
    protected val usageLocationData = MutableLiveData<UsagePriceDto?>()
    val usageStateLiveData: LiveData<UsageState?> = usageStateData
    /**
     * Source for operations, buttonsLiveData and, through bookingLiveData, the per-operation
     * button flags.
     */
    private val bookingPropertiesData = MutableLiveData<List<OperationResponseDto>?>()
    /** The operations the booking offers (the buttons' definitions). */
    val operations: LiveData<List<OperationResponseDto>?> = bookingPropertiesData
    private val priceStateData = MutableLiveData<Boolean?>(null)
    /**
     * While this holds true, every flag made by buttonLiveData is false.
     */
    val priceLiveDataSource = MutableLiveData(false)
    /**
     * Only the operation names, which usageTextLiveData and buttonLiveData test.
     */
    private val bookingLiveData = bookingPropertiesData.map { it?.map { op -> op.operation } }
    val usageTextLiveData: LiveData<Boolean> = bookingLiveData.map { it != null && it.size > 0 }
    /**
     * Only operations that have a style become buttons; missing text or operation become "" and
     * missing primary becomes false. ButtonAttributes is a data class, so equal lists are not
     * re-emitted.
     */
    val buttonsLiveData = bookingPropertiesData.map { data -> data?.filter {
        it.style != null
    }?.map {
        ButtonAttributes(it.style?.buttonText ?: "", it.style?.primary ?: false, it.operation ?: "") }
    }.distinctUntilChanged()

    private val operationLiveDataSource = MutableLiveData<List<OperationResponseDto>?>()
    val hasOperationsLiveData = operationLiveDataSource.map { it != null && it.size > 0 }
    /**
     * Non-null once startRefresh has run; loadUsage uses this to decide whether to restart polling
     * after a reload.
     */
    var refreshJob: Job? = null
    /**
     * Read only by init, which hands the value to loadUsage as the booking id.
     */
    var startUrl : String? = null

    protected val contactSource = MutableLiveData<Event<Unit>>()

    val loadingState = MutableLiveData(false)

    /**
     * Contains the last error that occurred.
     */
    val errorEvent = MutableLiveData<Event<String?>>()

    protected open val usageFormatter = DurationFormatter(application)

    val usageDtoData = MutableLiveData<DynamicUsageDto?>()

    val descriptorProperties = usageDtoData.map {
        it?.usageDescriptor?.properties
    }

    /**
     * Holds the currently loaded order.
     */
    val orderData = MutableLiveData<OrderWrapper?>()
    /**
     * Like the other order-derived values, this looks only at the first order item.
     */
    protected val bookingIdLiveData = orderData.map { it?.orderResponseDto?.items?.firstOrNull()?.bookingInformation?.bookingId }

    /**
     * The properties that were originally in the offer.
     *
     * Note: The properties of the usage may be different/more up to date.
     */
    val requestProperties = orderData.map {
        it?.orderResponseDto?.items?.firstOrNull()?.offer?.requestProperties
    }

    /**
     * Yields "" when the first item's booking properties are not PropertiesWithContact or carry no
     * hotline.
     */
    val supportHotlineLiveData: LiveData<String> = orderData.map { order ->
        val properties = order?.orderResponseDto?.items?.firstOrNull()?.bookingInformation?.properties
        (properties as? PropertiesWithContact)?.contact?.supportHotline ?: ""
    }

    val statusTextLiveData = usageDtoData.map { usageFormatter.passThrough(it?.data?.data?.displayState?.text) }
    /**
     * Null when there is no display-state text, false when it is blank.
     */
    val hasStatusTextLiveData = usageDtoData.map { dto -> dto?.data?.data?.displayState?.text?.let { !it.isBlank() } }

    val orderTitleLiveData: LiveData<String?> = orderData.map { formatOrderTitle(it) }

    /**
     * Null until the usage has ended and whenever no amount is present; with an amount but no
     * currency, the format gets a null argument.
     */
    val priceLiveData = mapWithUsageState(usageLocationData) { price ->
        val amount = price?.value
        val currency = price?.currency
        amount?.let {
            val context = usageFormatter.context
            context.getString(
                R.string.haf_xbook_booking_price_format,
                currency?.let { usageFormatter.context.getCurrencyString(amount, it) }
            )
        }
    }

    private val messageData = MutableLiveData<Long?>()
    val messageLiveData = messageData

    /**
     * Duration in minutes, rounded up. Example: start 10:00:00 and end 10:01:30 give 90000 + 59999
     * = 149999 ms, then 149 s, then 2 minutes. A negative span is clamped to 0. The result is null
     * before the usage has ended and "" when there are no properties.
     */
    val remainingTimeLiveData = mapWithUsageState(descriptorProperties) { properties ->
        properties?.let {
            val start = parseDateToMillisOrNull(it.startTime)
            val end = parseDateToMillisOrNull(it.endTime)
            val minutes = if (start != null && end != null) {
                (end - start + 59999).coerceAtLeast(0L) / 1000 / 60
            } else {
                null
            }
            usageFormatter.formatNumber(minutes?.toInt())
        } ?: ""
    }

    /**
     * Picks the start and end locations. For Gefos offers, the offer's locations are used until
     * the usage ends, then the usage's own locations. For a Tier offer whose usage has not ended,
     * the offer's lat/lng is the start and there is no end. Otherwise the usage's locations are
     * used, or null.
     */
    private val offerContextData = multiMapLiveData(usageStateLiveData, descriptorProperties, requestProperties) {
        usageState, usageProperties, properties ->
        when {
            properties is GefosOfferRequestProperties -> {
                val locations = Pair(properties.start, properties.end)
                if (isUsageEnded(usageState)) {
                    usageProperties?.let { Pair(it.startLocation, it.endLocation) }
                } else {
                    locations
                }
            }
            !isUsageEnded(usageState) && properties is TierOfferContext -> {
                Pair(GeoLocation(properties.lat, properties.lng), null)
            }
            usageProperties != null -> {
                Pair(usageProperties.startLocation, usageProperties.endLocation)
            }
            else -> {
                null
            }
        }
    }

    /**
     * True only when loading is exactly false, the current error event peeks as null and an order
     * is loaded.
     */
    val actionsLiveData = multiMapLiveData(
        orderData,
        loadingState,
        errorEvent
    ) { orderWrapper, isLoading, errorEvent ->
        isLoading == false && errorEvent?.peek() == null && orderWrapper != null
    }

    /**
     * The reverse case of actionsLiveData: not loading and an error is pending.
     */
    val cancelButtonLiveData = multiMapLiveData(
        loadingState,
        errorEvent
    ) { isLoading, errorEvent ->
        isLoading == false && errorEvent?.peek() != null
    }

    /**
     * Each flag is true while the booking offers that operation name.
     */
    val pauseLiveData = buttonLiveData("PAUSE_USAGE")
    val resumeLiveData = buttonLiveData("RESUME_USAGE")
    val endLiveData = buttonLiveData("END_USAGE")
    val cancelLiveData = buttonLiveData("CANCEL")

    /**
     * A null operation list or a true priceLiveDataSource yields false.
     */
    fun buttonLiveData(operation: String): LiveData<Boolean> {
        return multiMapLiveData(
            bookingLiveData,
            priceLiveDataSource
        ) { op, price ->
            op?.contains(operation) == true && price != true
        }
    }

    private val usageTimerData = usageDtoData.map { it?.data?.data?.timer }

    /**
     * switchMap restarts the one-second ticker whenever the timer changes. If referenceTime does
     * not parse, nothing is emitted, so seconds stays null and so does the text. A prefix gets a
     * trailing space before the formatted duration.
     */
    val timerLiveData = multiMapLiveData(
        usageTimerData.switchMap { timer ->
            val millis = parseDateToMillisOrNull(timer?.referenceTime)
            liveData {
                // ticks every second while the timer has a time
                while (millis != null) {
                    emit(secondsSince(millis, timer?.countDown == true))
                    delay(1000L)
                }
            }
        },
        usageTimerData
    ) { seconds: Int?, timer: UsageTimer? ->
        if (seconds == null) {
            null
        } else {
            timer?.let {
                (it.prefix?.let { label -> "$label " } ?: "") + DurationFormatter.formatDuration(seconds)
            }
        }
    }

    /**
     * Pairs the first item's provider with the current usage state.
     */
    val offerLiveData = multiMapLiveData(
        orderData,
        usageStateLiveData
    ) { orderWrapper, usageState ->
        orderWrapper?.orderResponseDto?.items?.firstOrNull()?.offer?.provider to usageState
    }

    /**
     * The title is the provider and the subtitle is the product of the first order item; origin
     * and destination come from offerContextData.
     */
    val locationLiveData = multiMapLiveData(
        orderData,
        offerContextData,
    ) { orderData, forAlternatives ->
        orderData?.let {
            RouteLocations(
                orderData.orderResponseDto.items.firstOrNull()?.offer?.provider,
                orderData.orderResponseDto.items.firstOrNull()?.offer?.product,
                forAlternatives?.first,
                forAlternatives?.second
            )
        }
    }

    /**
     * The main image and the provider logo both go through imageOf.
     */
    val imageLiveData = usageDtoData.map { it?.graphic?.mainImage?.let { graphic -> imageOf(graphic) } }
    val infoMessageLiveData = usageDtoData.map { it?.data?.data?.provider?.text }
    val iconLiveData = usageDtoData.map { it?.graphic?.providerLogo?.let { graphic -> imageOf(graphic) } }
    val primaryInfoLiveData = usageDtoData.map { it?.data?.data?.origin }
    val secondaryInfoLiveData = usageDtoData.map { it?.data?.data?.destination }
    /**
     * True only when both origin and destination are non-empty.
     */
    val hasInfoLiveData = multiMapLiveData(
        primaryInfoLiveData,
        secondaryInfoLiveData
    ) { primary: String?, secondary: String? ->
        !primary.isNullOrEmpty() && !secondary.isNullOrEmpty()
    }
    val detailsLiveData = usageDtoData.map { it?.data?.usageDetails }
    /** The provider's tutorial link of the usage (the booking screens' tutorial button). */
    val usageExtraLiveData = usageDtoData.map { it?.maasTutorialUrl }

    /**
     * Maps the value only once the usage has ended, else the result is null.
     */
    fun <T, R> mapWithUsageState(liveData: LiveData<T?>, transform: (T?) -> R?) =
        multiMapLiveData(liveData, usageStateLiveData) { value: T?, usageState: UsageState? ->
            if (isUsageEnded(usageState)) transform(value) else null
        }

    /**
     * Replaces the service's HTTP client on each call. loadingState stays true for the whole
     * loadUsage call.
     */
    fun init() {
        service.httpClient = HttpClient(Android) { HttpClientConfigurer(this) }

        startUrl?.let { url ->
            viewModelScope.launch {
                loadingState.value = true
                loadUsage(url)
                loadingState.value = false
            }
        }
    }

    /**
     * Hook for subclasses; the default title is empty.
     */
    open fun formatOrderTitle(order: OrderWrapper?): String? {
        return ""
    }

    /**
     * Called by cancelBooking with the outcome of the CANCEL call.
     */
    open fun onOperationResult(operationResult: OperationResult) {
        // does nothing by default
    }

    /**
     * Whole seconds between now and millis, truncated and clamped at 0. Example: for a reference
     * at 10:01:00 and now 10:00:30, timeDiff is -30, which gives 30 when counting down. Once the
     * reference has passed, a countdown stays at 0.
     */
    private fun secondsSince(millis: Long, future: Boolean): Int {
        val timeDiff = ((ZonedDateTime.now().toInstant().toEpochMilli() - millis) / 1000).toInt()
        return (if (future) -timeDiff else timeDiff).coerceAtLeast(0)
    }

    companion object {

        /**
         * A URL is used as is with isUrl true; otherwise the resource name is prefixed with "haf_"
         * and isUrl is false.
         */
        fun imageOf(graphic: Graphic): SalesPlatformImage =
            graphic.url?.let {
                SalesPlatformImage(it, true)
            } ?: SalesPlatformImage("haf_" + graphic.resName, false)
    }

    /**
     * Each new job first joins the previous one, so its poll loop starts only after the earlier
     * job has completed.
     */
    fun startRefresh() {
        val previousJob = refreshJob
        refreshJob = viewModelScope.launch {
            previousJob?.join()
            coroutineScope { pollOrder() }
        }
    }

    /**
     * Does nothing without a loaded order or a booking id on its first item. On a communication or
     * server error, the state becomes UNKNOWN and the usage DTO is cleared.
     */
    suspend fun refreshUsage() {
        orderData.value?.let {
            val bookingId = it.orderResponseDto.items.firstOrNull()?.bookingInformation?.bookingId
            if (bookingId != null) {
                refreshRunner.cancelPreviousThenRun {
                    val result = service.getUsage(bookingId)
                    when (result) {
                        is SpfService.Response.CommunicationError, is SpfService.Response.ServerError -> {
                            usageStateData.value = UsageState.UNKNOWN
                            usageDtoData.value = null
                            messageData.value = parseDateToMillisOrNull(null)
                        }
                        is SpfService.Response.Ok -> {
                            val inner = result.payload.state
                            val usageDto = result.payload
                            // These properties are kept only when cancellationFees equals the
                            // given value; otherwise both task statuses in UsageData are null.
                            val gefosProperties = (usageDto.usageDescriptor?.properties as? GefosStateProperties)
                                ?.takeIf { usageDto.cancellationFees == "taxi_deutschland" }
                            usagePropertiesData.value = UsageData(
                                usageDto.data?.data?.displayState,
                                usageDto.state,
                                gefosProperties?.taskStatus,
                                gefosProperties?.taskVsStatus
                            )
                            usageStateData.value = inner
                            usageLocationData.value =
                                result.payload.usageDescriptor?.currentPrice

                            usageDtoData.value = result.payload
                            messageData.value =
                                parseDateToMillisOrNull(result.payload.usageDescriptor?.properties?.startTime)

                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the CANCEL operation on the booking once the usage's countdown timer has run out.
     */
    suspend fun cancelBooking(bookingId: String) {
        // Returns quietly without a timer or a parsable reference time. CANCEL runs only for a
        // countdown whose remaining seconds have reached 0, and it does so on each poll while that
        // holds.
        val timer = usageDtoData.value?.data?.data?.timer ?: return
        val millis = parseDateToMillisOrNull(timer.referenceTime) ?: return
        if (timer.countDown && secondsSince(millis, true) == 0) {
            onOperationResult(OperationResult("CANCEL", service.executeOperation(bookingId, OperationDto("CANCEL")) is SpfService.Response.Ok))
        }
    }

    /**
     * Poll the backend for updates regularly.
     */
    protected open suspend fun pollOrder() {
        // The ended check runs at the top of every round, so a round that observes an ended usage
        // stops the loop before any further calls.
        do {
            if (isUsageEnded(usageStateData.value)) return

            orderData.value?.let {
                val bookingId = it.orderResponseDto.items.firstOrNull()?.bookingInformation?.bookingId
                if (bookingId != null) {
                    cancelRunner.cancelPreviousThenRun {
                        cancelBooking(bookingId)
                    }
                }
            }
            refreshUsage()
            delay(10000L)
        } while (true)
    }

    open suspend fun loadUsage(bookingId: String) {
        // Clears any earlier error first so that actionsLiveData can turn true once the order
        // arrives.
        errorEvent.setEvent(null)

        when (val result = service.getOrder(bookingId)) {
            is SpfService.Response.CommunicationError -> {
                errorEvent.setEvent(result.cause.message ?: "unknown error")
            }
            is SpfService.Response.ServerError -> {
                errorEvent.setEvent(result.firstErrorMessage ?: "unknown error")
            }
            is SpfService.Response.Ok -> {
                orderData.value = OrderWrapper(result.payload)
                // Polling is restarted only if it had been started before.
                if (refreshJob != null) startRefresh()
            }
        }
    }

    data class ButtonAttributes(
        val text: String,
        val primary: Boolean,
        val operation:String
    )

    /**
     * Filled by locationLiveData.
     */
    class RouteLocations(
        val title: String?,
        val subtitle: String?,
        val origin: GeoLocation?,
        val destination: GeoLocation?,
    )

    /**
     * locator is a URL when isUrl is true, otherwise a resource name.
     */
    data class SalesPlatformImage(val locator: String, val isUrl: Boolean)
}
