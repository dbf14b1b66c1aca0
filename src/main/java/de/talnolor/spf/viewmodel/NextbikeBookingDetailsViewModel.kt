/*
 * A view model for a Nextbike booking that turns the order and usage LiveData from UsageViewModel
 * into texts, flags and labels for the screen. unlockVehicle builds an OperationDto and launches a
 * BookingCoroutine for the booked item. While that runs, operationState holds the operation name.
 * onOperationResult clears operationState and posts error and unlock events. Most derived values
 * depend on the first order item being a NextBikeOrderItemResponseDto.
 */
package de.talnolor.spf.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import de.talnolor.android.R
import de.talnolor.spf.service.GeoLocation
import de.talnolor.spf.service.NextBikeOrderItemResponseDto
import de.talnolor.spf.service.NextbikeBookingStateProperties
import de.talnolor.spf.service.OperationDto
import de.talnolor.spf.service.OperationParameters
import de.talnolor.spf.service.SpfService
import de.talnolor.spf.service.UsageState
import de.talnolor.utils.getCurrencyString
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.postEvent

import talnolor.BookingCoroutine
import talnolor.DurationFormatter
import talnolor.OperationResult
import talnolor.OrderWrapper
import talnolor.SpfOperationUpdater
import talnolor.UsageViewModel
import androidx.lifecycle.map
import de.talnolor.utils.livedata.Event

import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

class NextbikeBookingDetailsViewModel(application : Application, service: SpfService): UsageViewModel(application, service)
{
    var resources = DurationFormatter(application)
    /**
     * Null when there is no usage or its properties are not Nextbike properties.
     */
    private val data  = usageDtoData.map { state -> return@map state?.usageDescriptor?.properties as? NextbikeBookingStateProperties }

    val order = orderData.map { hasCodeLock(it) }

    val vehicleNumber = data.map { it?.code }
    /**
     * Example: if loadingState is false and order is true, the result is true; if loadingState is
     * true, the result is false whatever the lock type is.
     */
    val canOpen = multiMapLiveData(loadingState, order) {
        status,
        order
        ->
        status != true && order == true
    }

    /**
     * A code lock shows the enter-code prompt; any other case shows the open-lock description.
     */
    val enterCodeText: LiveData<String?> = order.map {
        if (it == true)
        {
            resources.context.getString(R.string.haf_xbook_nextbike_enter_code)
        }
        else
        {
            resources.context.getString(R.string.haf_xbook_nextbike_open_lock_descr)
        }
    }

    val actionLabel = order.map { if (it == true) resources.context.getString(R.string.haf_back) else resources.context.getString(R.string.haf_xbook_open) }

    /** The operation being sent (its name); null while none runs. */
    val operationState = MutableLiveData<String?>(null)

    /** True while a pause or resume is being sent. */
    val pauseResumeProgressVisible = operationState.map { it == "PAUSE_USAGE" || it == "RESUME_USAGE" }

    /** The ride can be ended while no other operation is being sent. */
    val endRideEnabled = operationState.map { it == null }

    /** Posted when an operation failed. */
    val operationErrorEvent = MutableLiveData<Event<Unit>>()

    /** The start of the usage (ISO date). */
    val startTime = descriptorProperties.map { it?.startTime }

    private val mutableOperationEvents = MutableLiveData<Event<Boolean>>()
    val operationEvents = mutableOperationEvents

    val tariffText = data.map { properties ->
        properties?.returnViaApp

    }

    val vehicleId = data.map { it?.bikeType }

    val vehicleNumberText = data.map {
        resources.context.getString(R.string.haf_xbook_nextbike_no, it?.bikeNumber)
    }

    /**
     * Counts both IN_USE and NOT_USED as in use; every other state gives false.
     */
    val inUse = usageStateLiveData.map { state ->
        state == UsageState.IN_USE || state == UsageState.NOT_USED
    }

    // True if the offered bike has a lock that is opened by a code
    private fun hasCodeLock(offer : OrderWrapper?): Boolean
    {
        // Only the first order item is checked, and only if it is a Nextbike item.
        val offerProperties = (offer?.orderResponseDto?.items?.firstOrNull() as? NextBikeOrderItemResponseDto)?.offer?.offerProperties
        // A null item, null properties or null lockTypes give false; any single matching lock type
        // gives true.
        offerProperties?.lockTypes?.forEach {
            if (it == "analog_code_lock" || it == "fork_lock")
            {
                return true;
            }
        }
        return false;
    }

    fun unlockVehicle(geoLocation: GeoLocation?, operation:String)
    {
        // Without a location, the operation is sent without parameters.
        val args = geoLocation?.let {OperationParameters(it.lat,it.lng) }

        val dto = OperationDto(operation, args)
        val operationName = dto.operation
        val updater = SpfOperationUpdater(this, dto)
        // These holders are handed to BookingCoroutine; nothing here reads them after the launch.
        val finished = Ref.BooleanRef()
        val result = Ref.ObjectRef<Any?>()
        // The operation is only run for an existing booking
        orderData.value?.orderResponseDto?.items?.firstOrNull()?.bookingInformation?.bookingId?.let { bookingId ->
            operationState.value = operationName
            // The name is set before the launch so that endRideEnabled and the progress flag
            // update at once. If there is no bookingId, nothing is launched and the state is left
            // unchanged.
            viewModelScope.launch(block = BookingCoroutine(this, operationName, updater, bookingId, finished, result))
        }
    }

    override suspend fun loadUsage(offerId: String) {
        super.loadUsage(offerId)
        // Refreshes the usage after the base load has finished.
        refreshUsage()
    }

    override fun formatOrderTitle(orderState: OrderWrapper?): String?
    {
        // There is no title if the first item is not a Nextbike item.
        val properties = (orderState?.orderResponseDto?.items?.firstOrNull() as? NextBikeOrderItemResponseDto)?.offer?.offerProperties
            ?: return null
        // Missing values count as 0. The seconds are divided by 60 as integers, so 1800 gives 30
        // minutes and 90 gives 1.
        val rentalFreeTimeInSec = properties.rentalFreeTimeInSec ?: 0
        val rentalRunningPrice = properties.rentalRunningPrice ?: 0
        val rentalRunningIntervalInSec = properties.rentalRunningIntervalInSec ?: 0
        // The free-time text is chosen only when the free time is above zero.
        return resources.context.getString(
            if (rentalFreeTimeInSec > 0) R.string.haf_xbook_nextbike_tariff_info_with_free_time else R.string.haf_xbook_nextbike_tariff_info,
            rentalFreeTimeInSec / 60,
            resources.context.getCurrencyString(rentalRunningPrice, "EUR"),
            rentalRunningIntervalInSec / 60
        )
    }

    override fun onOperationResult(operationResult: OperationResult) {
        // Cleared on success and on failure. postValue lets this run from any thread.
        operationState.postValue(null)
        if (!operationResult.success)
        {
            operationErrorEvent.postEvent()
        }
        // Only unlock results reach operationEvents, which carries the success flag.
        if (operationResult.operation == "UNLOCK_VEHICLE")
        {
            mutableOperationEvents.postEvent(operationResult.success)
        }
    }

    /**
     * Returns the current resources, so assigning a new value to that var also changes this
     * formatter.
     */
    override val usageFormatter: DurationFormatter
        get() = resources
}
