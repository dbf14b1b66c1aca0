package talnolor

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.spf.service.TaxiOrderItemResponseDto

/**
 * The taxi booking screen's texts from its order ([UsageViewModel.orderData]): the ordered ride (the first order
 * item's request to the taxi centre) gives the date, the centre, the two addresses, the options and the message.
 */
class TaxiBindings(private val context: Context, orderData: LiveData<OrderWrapper?>) {

    private val request = orderData.map { order ->
        (order?.orderResponseDto?.items?.firstOrNull() as? TaxiOrderItemResponseDto)?.offer?.requestProperties
    }

    /** The date of the ordered ride (an ISO date; the order holds no other date of the booking). */
    val bookingCancellationDateLiveData: LiveData<String?> = request.map { it?.startTime }

    /** The taxi centre that takes the order, as the address line. */
    val hqAddressLiveData: LiveData<String?> = request.map { properties ->
        properties?.centerName?.let { context.getString(R.string.haf_xbook_booking_hq_address, it) }
    }

    /** Where the taxi picks up: street and city. */
    val orderAddressFirstLiveData: LiveData<String?> = request.map { address(it?.street, it?.city) }

    /** Where the ride goes: street and city. */
    val orderAddressSecondLiveData: LiveData<String?> = request.map { address(it?.destStreet, it?.destCity) }

    /** The options ordered with the taxi (its features), comma separated; none gives null. */
    val optionsString: LiveData<String?> = request.map { properties ->
        properties?.features?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.toString() }
    }

    /** The message to the driver. */
    val messageString: LiveData<String?> = request.map { it?.message }

    /** Whether there is a message to show. */
    val showMessageLiveData: LiveData<Boolean> = messageString.map { !it.isNullOrEmpty() }

    private fun address(street: String?, city: String?): String? =
        listOfNotNull(street?.takeIf { it.isNotBlank() }, city?.takeIf { it.isNotBlank() })
            .takeIf { it.isNotEmpty() }?.joinToString(", ")
}

/** Shows the date of a taxi order's ride ([TaxiBindings.bookingCancellationDateLiveData]) in [textView]. */
class OrderDateBinder(
    private val fragment: TaxiBookingDetailsFragment,
    private val textView: TextView?,
) : Observer<OrderWrapper?> {
    override fun onChanged(value: OrderWrapper?) {
        val properties = (value?.orderResponseDto?.items?.firstOrNull() as? TaxiOrderItemResponseDto)
            ?.offer?.requestProperties
        textView?.let { TaxiBookingDetailsFragment.bindBookingDateText(fragment, it, properties?.startTime) }
    }
}

/** Shows an ISO date of a booking as date and time in [textView]. */
class BookingDateBinder(
    private val fragment: TaxiBookingDetailsFragment,
    private val textView: TextView?,
) : Observer<String?> {
    override fun onChanged(value: String?) {
        textView?.let { TaxiBookingDetailsFragment.bindBookingDateText(fragment, it, value) }
    }
}
