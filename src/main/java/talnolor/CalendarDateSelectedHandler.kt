/*
 * Called with a chosen date, it stores the date as the view model's pending request and then loads
 * events for it in the view model's coroutine scope.
 */
package talnolor

import androidx.activity.ComponentActivity
import de.talnolor.data.MyCalendar
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CalendarDateSelectedHandler(
    private val viewModel: NearbyEventViewModel,
    private val activity: ComponentActivity
) : (MyCalendar) -> Unit {
    override fun invoke(date: MyCalendar) {
        viewModel.pendingRequest.value = date
        viewModel.viewModelScope.launch {
            viewModel.loadEvents(activity, date)
        }
    }
}
