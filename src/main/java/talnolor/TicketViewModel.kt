package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * The planner view model of the ticket route search ([TicketPlannerFragment]): recent searches until start and
 * destination are set, then the ticket content, or an error page when both ends are the same place.
 */
class TicketViewModel(application: Application) : ViaPlannerViewModel(application) {

    override fun updateContentType(contentTypeLiveData: MutableLiveData<String>) {
        val params = requestParams.value?.data
        val startLocation = params?.startLocation
        val targetLocation = params?.targetLocation
        val type = when {
            startLocation == null || targetLocation == null -> "TYPE_HISTORY"
            startLocation == targetLocation -> "TYPE_TICKET_EQUAL_START_DESTINATION"
            else -> "TYPE_TICKET"
        }
        // LiveData notifies on every assignment, so an unchanged type is not written again.
        if (contentTypeLiveData.value != type) contentTypeLiveData.setValue(type)
    }
}
