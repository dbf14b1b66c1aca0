/*
 * Captures the arguments of an EventListContainer call in a function object of type (Composer?,
 * Int), so that invoking it with a composer renders the event list from the stored values.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.utils.EventResourceProvider

class ViaEditContentLambda(
    private val eventResourceProvider: EventResourceProvider,
    private val currentDate: MyCalendar,
    private val title: String,
    private val events: List<EventItemViewModel>,
    private val isLoadingEvents: Boolean?,
    private val errorResponse: RequestError?,
    private val onItemClicked: (EventItemViewModel) -> Unit,
    private val onFooterClicked: (EventItemViewModel) -> Unit,
    private val onReloadClicked: (EventItemViewModel) -> Unit,
    private val changed: Int
) : (Composer?, Int) -> Unit {

    /**
     * The incoming changedFlags argument is ignored. Instead, the stored changed mask with its
     * lowest bit set goes through updateChangedFlags and is passed on.
     */
    override fun invoke(composer: Composer?, changedFlags: Int) {
        EventListContainer(
            eventResourceProvider,
            currentDate,
            title,
            events,
            isLoadingEvents,
            errorResponse,
            onItemClicked,
            onFooterClicked,
            onReloadClicked,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
