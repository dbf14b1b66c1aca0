package talnolor

import androidx.activity.ComponentActivity
import de.talnolor.data.MyCalendar
import kotlinx.coroutines.launch

class CalendarDateSelectedHandler(
    private val viewModel: NearbyEventViewModel,
    private val activity: ComponentActivity
) : (MyCalendar) -> Unit {
    override fun invoke(date: MyCalendar) {
        // Set at once, before the launched request runs, so observers see the chosen date right
        // away.
        viewModel.pendingRequest.value = date
        ViewModelScopes.scopeOf(viewModel).launch {
            viewModel.nextDeparturesResult(activity, date)
        }
    }
}
