/*
 * Turns the parent's usage data into display text for a taxi booking and reports cancel results to
 * the view. The booking number and price are mapped from the parent's live data, so they update
 * whenever that data changes. Operation results reach onOperationResult, which keeps only the
 * cancel operation and posts its outcome as a one-shot event.
 */
package de.talnolor.spf.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.spf.service.SpfService
import de.talnolor.utils.getCurrencyString
import de.talnolor.utils.livedata.postEvent
import talnolor.MutableValueLiveData
import talnolor.OperationResult
import talnolor.TaxiBookingTextProvider
import talnolor.UsageViewModel
import androidx.lifecycle.map
import de.talnolor.utils.livedata.Event

class TaxiBookingDetailsViewModel(application: Application, service: SpfService) :
    UsageViewModel(application, service) {
    val textProvider = TaxiBookingTextProvider(application)
    val cancelEvent = MutableValueLiveData<Event<Boolean>>()

    override fun onOperationResult(operationResult: OperationResult) {
        // Results of any other operation are dropped; the success flag is wrapped in an Event so
        // an observer handles it once.
        if (operationResult.operation == "CANCEL") {
            cancelEvent.postEvent(operationResult.success)
        }
    }

    val bookingNumberText: LiveData<String?> =
        usageDtoData.map {
            val bookingNumber = it?.destination
            val text = if (bookingNumber != null) {
                textProvider.context.getString(R.string.haf_xbook_booking_number, bookingNumber)
            } else {
                null
            }
            // A null usage or destination yields an empty string rather than null.
            text ?: ""
        }


    val priceText: LiveData<String?> = usageLocationData.map {
        val price = it?.value
        val currency = it?.currency
        val formatter = usageFormatter
        // Without a value the text is null; with a value but no currency, null is passed as the
        // format argument.
        if (price != null) {
            formatter.context.getString(
                R.string.haf_xbook_booking_price_format,
                if (currency != null) formatter.context.getCurrencyString(price, currency) else null
            )
        } else {
            null
        }
    }
}
