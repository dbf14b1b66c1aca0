package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Connection
import de.talnolor.utils.livedata.Event

/**
 * The view model that the connection details and the connection overview share with their options dialog and alarm
 * sheet (`by viewModels()`), holding the connection the actions are for. A long press on an overview row or the
 * details' "more" button sets [connectionLiveData] and posts that connection on [errorTrigger], which opens the
 * options dialog (read as [errorEvents]); choosing "alarm" posts it on [exportTrigger] ([exportTriggerLive]), which
 * opens the alarm sheet.
 */
class ConnectionMapViewModel(application: Application) : AndroidViewModel(application) {

    /** The connection whose options are shown. */
    val connectionLiveData = MutableLiveData<Connection>()

    /** Opens the options dialog for the connection it carries. */
    val errorTrigger = MutableLiveData<Event<Connection>>()
    val errorEvents: LiveData<Event<Connection>> get() = errorTrigger

    /** Opens the alarm sheet for the connection it carries. */
    val exportTrigger = MutableLiveData<Event<Connection>>()
    val exportTriggerLive: LiveData<Event<Connection>> get() = exportTrigger

    /** The state of the connection's export (to a calendar or as a message): loading, the export, or the error. */
    val exportResult = MutableLiveData<Event<Resource2<ExportHelper>>>()
}

/** The name the connection overview, its map and [ConnectionActionHandlers] give [ConnectionMapViewModel]. */
typealias ExportViewModel = ConnectionMapViewModel

/** The application the view model belongs to ([AndroidViewModel.getApplication]), as the options' handlers read it. */
val ConnectionMapViewModel.application: Application get() = getApplication()
