/*
 * Presents a Tier scooter or bike usage by narrowing the parent's usage data to Tier-specific
 * properties, then deriving the title, battery, start time, tariff and in-use state from them as
 * mapped live data. Cancelling launches the operation in the view model scope against the booking
 * of the first order item. Any failed result that reaches onOperationResult surfaces through
 * operationErrorEvent. Formatting for both the parent and this class goes through the single
 * percentFormatter.
 */
package de.talnolor.spf.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.spf.service.DynamicUsageDto
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.service.OperationDto
import de.talnolor.spf.service.OperationParameters
import de.talnolor.spf.service.SpfService
import de.talnolor.spf.service.TierBookingStateProperties
import de.talnolor.spf.service.TierOrderItemResponseDto
import de.talnolor.spf.service.UsageState
import de.talnolor.utils.getCurrencyString
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.postEvent
import talnolor.DurationFormatter
import talnolor.MutableValueLiveData
import talnolor.OperationResult
import talnolor.OrderWrapper
import talnolor.PercentFormatter
import talnolor.UsageViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.launch

class TierBookingDetailsViewModel(application: Application, service: SpfService) :
    UsageViewModel(application, service) {

    var percentFormatter = PercentFormatter(application)

    init {
        MutableValueLiveData<Boolean>()
    }

    /**
     * Null whenever there is no usage or its properties are not TierBookingStateProperties, so
     * every mapping below must tolerate null.
     */
    private val tierStateData = usageDtoData.map(TierStateExtractor)

    /**
     * Null while the booking id is null, and false for a blank id such as "  ".
     */
    val hasBookingId = bookingIdLiveData.map(NonBlankStringMapper)

    val scooterTitle = tierStateData.map {
        // A missing vehicle code leaves the number empty instead of printing "null".
        percentFormatter.context.getString(R.string.haf_xbook_tier_scooter_no, it?.vehicleCode?.toString().orEmpty())
    }

    val batteryPercent = tierStateData.map {
        PercentFormatter.formatPercent(it?.batteryLevel)
    }

    val actionsEnabled = MutableValueLiveData(false)

    /** True while the position for ending the ride is looked up. */
    val endRideInProgress = MutableLiveData(false)

    /** Posted when an operation failed. */
    val operationErrorEvent: LiveData<Event<Unit>> get() = contactSource

    /** The start of the usage as date and time ([PercentFormatter.passThrough] of its epoch milliseconds). */
    val startTimeText = messageLiveData.map { percentFormatter.passThrough(it?.toString()) }

    val timeStartVisible = startTimeText.map { !it.isNullOrEmpty() }

    private val bookeeName = tierStateData.map(BookeeNameExtractor)

    /**
     * Recomputed whenever any of the three sources changes; see InUseBikeFilter for the condition.
     */
    val bikeInUse = multiMapLiveData(bookeeName, usageStateData, actionsLiveData, InUseBikeFilter)

    // Runs the operation for the booking of the first order item, if there is one
    fun cancelBooking(location: GeoLocation?, destination: String?) {
        // Without a location the operation carries no coordinates.
        val parameters = if (location != null) OperationParameters(location.lat, location.lng) else null
        // A null destination ends the call before anything is sent.
        val operation = OperationDto(destination ?: return, parameters)
        val operationName = operation.operation
        val request: suspend (String) -> Unit = { bookingId -> service.executeOperation(bookingId, operation) }
        var succeeded = false
        // A missing order or booking id also returns before the coroutine starts, so
        // onOperationResult is not called and no error event is posted.
        val order = orderData.value ?: return
        val bookingId = order.orderResponseDto.items.firstOrNull()?.bookingInformation?.bookingId ?: return
        viewModelScope.launch {
            try {
                request(bookingId)
                succeeded = true
            } catch (e: Exception) {
                succeeded = false
            }
            onOperationResult(OperationResult(operationName, succeeded))
        }
    }

    override suspend fun loadUsage(destination: String) {
        super.loadUsage(destination)
        // Runs only after the base load has returned, because both calls run in sequence in the
        // same coroutine.
        refreshUsage()
    }

    override fun formatOrderTitle(order: OrderWrapper?): String? {
        // Only a first item of type TierOrderItemResponseDto supplies tariff data; any other type
        // or an empty list gives null.
        val tariffInfo = order?.orderResponseDto?.items?.firstOrNull().let {
            it as? TierOrderItemResponseDto
        }?.offer?.offerProperties
        val formatter = percentFormatter
        val unitPrice = tariffInfo?.rentalRunningPricePerMinute
        val totalPrice = tariffInfo?.rentalStartPrice
        val currency = tariffInfo?.currency
        // Both prices must be present, otherwise the title is null; a missing currency passes null
        // in place of each formatted price.
        return if (unitPrice != null && totalPrice != null) {
            formatter.context.getString(
                R.string.haf_xbook_tier_tariff_info,
                if (currency != null) formatter.context.getCurrencyString(unitPrice, currency) else null,
                if (currency != null) formatter.context.getCurrencyString(totalPrice, currency) else null
            )
        } else {
            null
        }
    }

    override fun onOperationResult(operationResult: OperationResult) {
        // Successful results post nothing.
        if (!operationResult.success) {
            contactSource.postEvent()
        }
    }

    /**
     * The getter reads percentFormatter each time, so reassigning that var changes the parent's
     * formatting as well.
     */
    override val usageFormatter: DurationFormatter
        get() = percentFormatter

    /**
     * Requires all three conditions: actions enabled (null counts as false), a bookee type of
     * "BIKE" and the IN_USE state. For example, any other bookee type gives false even while the
     * usage is in use.
     */
    object InUseBikeFilter :
        Function3<String?, UsageState?, Boolean?, Boolean> {
        override fun invoke(
            bookeeName: String?,
            usageState: UsageState?,
            actionsEnabled: Boolean?
        ): Boolean {
            return actionsEnabled == true && bookeeName == "BIKE" && usageState == UsageState.IN_USE
        }
    }

    object NonBlankStringMapper : Function1<String?, Boolean?> {
        override fun invoke(destination: String?): Boolean? {
            return destination?.isNotBlank()
        }
    }

    object TierStateExtractor :
        Function1<DynamicUsageDto?, TierBookingStateProperties?> {
        override fun invoke(dynamicUsage: DynamicUsageDto?): TierBookingStateProperties? {
            val usageDescriptor = dynamicUsage?.usageDescriptor
            val usageProperties = usageDescriptor?.properties
            return (usageProperties as? TierBookingStateProperties)
        }
    }

    /**
     * Null when there is no Tier state or no bookee.
     */
    object BookeeNameExtractor : Function1<TierBookingStateProperties?, String?> {
        override fun invoke(tierUsageProperties: TierBookingStateProperties?): String? {
            return tierUsageProperties?.bookee?.bookeeType
        }
    }
}
