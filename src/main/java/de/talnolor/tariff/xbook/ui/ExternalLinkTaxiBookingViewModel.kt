/*
 * Drives a taxi booking screen that opens an external tariff link. One ExternalLink LiveData feeds
 * the derived tariff, connection and hasConnection values. A connection search, started directly
 * or from the callback's onSuccess on the UI thread, queries a range, takes the first connection
 * and swaps in the first external link of its first tariff group. Loading and error LiveData
 * report progress, and dateTimeData supplies the date copied into each request.
 */
package de.talnolor.tariff.xbook.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.SimpleConfig
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.proxy.datetime.DateTimeData
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent
import de.talnolor.utils.livedata.setEvent
import talnolor.ConnectionRequestLauncher
import talnolor.ConnectionRequestSource
import talnolor.TariffNavigator
import talnolor.RequestParamsHolder
import talnolor.TariffLinks
import androidx.lifecycle.map
import kotlinx.coroutines.launch

class ExternalLinkTaxiBookingViewModel(application: Application) : AndroidViewModel(application) {

    val externalLink = MutableLiveData(ExternalLink())
    val tariff = externalLink.map { it?.tariffDefinition }
    val connection = externalLink.map { it?.connection }
    val conReqParams = RequestParamsHolder(TalnolorConnectionRequestParams(null, null, null)) {
        TalnolorConnectionRequestParams(it)
    }

    val hasConnection = connection.map { it != null }
    val loadingConnection = MutableLiveData(false)
    /**
     * Private mutable backing for the read-only errorLoadingConnection; each event carries a
     * string resource id.
     */
    private val _errorLoadingConnection = MutableLiveData<Event<Int>>()
    val errorLoadingConnection: LiveData<Event<Int>>
        get() = _errorLoadingConnection

    val dateTimeData: DateTimeData = object : DateTimeData {
        override var date: MyCalendar? = null
    }

    fun callExternalLink(activity: Activity, screenNavigation: TalnolorViewNavigation) {
        // Does nothing while the link value is null.
        externalLink.value?.let {
            TariffNavigator.openLinkDefault(activity, it, screenNavigation, null)
        }
    }

    fun startConnectionSearch(requestParams: TalnolorConnectionRequestParams) {
        viewModelScope.launch {
            // The variant and date are written onto the caller's params object before querying, so
            // the caller sees these changes.
            requestParams.setRequestVariant(SimpleConfig.getCurrent().getString("XBOOK_TAXI_BOOKING_REQ_VARIANT"))
            requestParams.date = dateTimeData.date
            val connectionRequestSource = ConnectionRequestSource(getApplication<Application>())
            // Set before the query and cleared after both outcomes.
            loadingConnection.value = true

            // Yields null when the query fails or returns zero connections, which leads to the
            // haf_no_connection error.
            val connection = connectionRequestSource.queryRange(requestParams).getOrNull()
                ?.takeIf { it.connectionCount > 0 }
                ?.getConnection(0)

            connection?.let {
                val tariffGroup = TariffLinks.buildTariffResult(getApplication<Application>(), it.tariff, false, it).tariffGroups.firstOrNull()
                val externalLinkTariff = tariffGroup?.tariffDefinitions?.firstOrNull()?.externalLink
                // If no group, definition or link exists, externalLink keeps its old value, yet
                // duration and conReqParams are still updated.
                externalLinkTariff?.apply {
                    this.connection = it
                    this.requestParams = requestParams
                }?.let { externalLink.value = it }
                requestParams.duration = it.duration
                conReqParams.setParams(requestParams)
            } ?: _errorLoadingConnection.setEvent(R.string.haf_no_connection)

            loadingConnection.value = false
        }
    }

    inner class ConnectionRequestListener : ConnectionRequestLauncher.ConnectionCallback {
        override fun onSuccess(requestParams: TalnolorConnectionRequestParams, awaitingResult: Boolean) {
            // Hops to the UI thread before starting the search, which sets LiveData values.
            AppUtils.runOnUiThread { startConnectionSearch(requestParams) }
        }

        override fun onFailure(requestParams: TalnolorConnectionRequestParams, errorMessage: String?) {
            // postEvent is used because the callback thread is unknown; the error message is
            // ignored in favour of a fixed resource id.
            postEvent(_errorLoadingConnection, R.string.haf_error_code_CGI_FAIL)
        }
    }
}
