package de.talnolor.rmv.map.flyout

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LiveData
import de.talnolor.data.MyCalendar
import de.talnolor.rmv.stationtable.RmvStationTableFilterView
import kotlinx.coroutines.flow.MutableStateFlow
import talnolor.FilteredStationTable
import talnolor.LocationExportRepository
import talnolor.LocationHistoryViewModel
import talnolor.Resource2
import talnolor.StationTableViewModel2
import talnolor.TextDrawableHelper
import talnolor.TimeTextUtils

/*
 * What LocationBottomSheet names on its views, its view models and helpers that they do not declare.
 */

/** Sets the listener of the board's filter choices (the filter id, null for all). */
internal fun RmvStationTableFilterView.setFilterChangedListener(listener: (filter: Int?) -> Unit) {
    filterChangedListener = listener
}

/** The moment of a departure board as its time button shows it: "today (10:05)", a date for other days. */
fun TimeTextUtils.formatDateTime(context: Context, calendar: MyCalendar): String = formatRelativeDateTime(context, calendar)

/** Sets the start drawable of [textView] (none for null), e.g. the favourite button's before its state is applied. */
fun TextDrawableHelper.setDrawable(textView: TextView, drawable: Drawable?) =
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, drawable, null, null, null)

/** The product filter chosen in the sheet's filter row: a product mask, null for all products. */
val StationTableViewModel2.selectedFilter: MutableStateFlow<Int?>
    get() = locationRequest

/** The chosen product filter ([selectedFilter]) as the sheet observes it. */
val StationTableViewModel2.filter: LiveData<Int?>
    get() = locationRequestData

/** true while departures are shown (the direction last chosen in the date sheet), false for arrivals. */
val StationTableViewModel2.isDepartureSelected: LiveData<Boolean>
    get() = isLoadingFlag

/** The departures as filtered for the sheet; their messages are shown above the board. */
val StationTableViewModel2.stationTable: LiveData<Resource2<FilteredStationTable>>
    get() = forwardEntries

/** The departures' request; observing it keeps the request running. */
val StationTableViewModel2.stationTableRequest
    get() = forwardTables

/** The share builder of the sheet's location. */
val LocationHistoryViewModel.exportRepository: LocationExportRepository
    get() = LocationExportRepository(getApplication())

/** The moment in milliseconds, under the name the date sheet's arguments are filled from. */
val MyCalendar.timeInMillis: Long
    get() = timeMillis
