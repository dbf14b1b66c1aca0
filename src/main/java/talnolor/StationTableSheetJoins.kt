package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import de.talnolor.data.MyCalendar
import de.talnolor.data.StationTable
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.utils.ErrorMessageFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * What the location sheet's departure board (LocationBottomSheet, StationTableListFragment, DateTimeBottomSheet) names
 * on its view model [StationTableViewModel2] and around it.
 */

/** Gets the moment and direction chosen in the date sheet ([DateTimeBottomSheet]). */
interface DateTimeListener {
    fun onDateTimeSelected(dateTime: MyCalendar, departure: Boolean)
}

/**
 * A [DateTimeListener] that takes the chosen moment as its selected date; the second flag is the chosen direction
 * (the board's view model keeps it as the departures tab's state).
 */
interface DateSelectionHandler : DateTimeListener {
    fun setSelectedDate(selectedDate: MyCalendar, loading: Boolean)

    override fun onDateTimeSelected(dateTime: MyCalendar, departure: Boolean) = setSelectedDate(dateTime, departure)
}

/** The board's direction: forward are the departures, backward the arrivals. */
fun TalnolorStationTableRequestParams.setForward(forward: Boolean) = setDeparture(forward)

/** [loadStationTable] for this context. */
fun ContextHolder.loadStationTable(params: TalnolorStationTableRequestParams): Flow<Resource2<StationTable>> =
    loadStationTable(this, params)

/** A station table search's result as a resource: its table, or the error's text for the user. */
fun TalnolorUiUtils.formatResult(context: Context, result: Result<StationTable>): Resource2<StationTable> =
    result.fold(
        onSuccess = { Resource2.success(it) },
        onFailure = { Resource2.error(ErrorMessageFormatter.formatErrorForOutput(context, it)) },
    )

/* The activity's registry of shared view-model scopes (ViewModelScopeRegistry) stands in LocationSearchScreenJoins.kt. */
