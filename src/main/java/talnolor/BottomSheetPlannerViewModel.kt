package talnolor

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/*
 * The map's planner sheet page ([BottomSheetPlannerFragment]): its view model and the small listeners it names.
 */

/**
 * The view model of the planner page in the map's default sheet: the start shown in its start field, which field the
 * location search was opened for, the location chosen there and the global messages shown above the history (the
 * RMV announcements and the server's messages, less those the user closed).
 */
class BottomSheetPlannerViewModel(application: Application) : AndroidViewModel(application), LocationCallbackViewModel {

    /** The start shown in the start field; none shows the field's hint. */
    val startLocation: LiveData<Location?> = MutableLiveData(null)

    /** true while the location search runs for the start field, false for the destination field. */
    var isStartSelection: Boolean = false

    private val mutableLocationSelectedEvent = MutableLiveData<Event<Location?>>()

    /** The location chosen in the location search, once. */
    val locationSelectedEvent: LiveData<Event<Location?>> = mutableLocationSelectedEvent

    override fun onLocationSelected(selectedLocation: Location) {
        mutableLocationSelectedEvent.value = Event(selectedLocation)
    }

    /** The source of the global messages (its announcement flow). */
    val announcementSource = RmvAnnouncementSource(application)

    /** The messages the user closed. */
    val messageTracker = ClosedMessageTracker()

    /** The global messages to show; null until they have loaded. */
    val messageSource = SourceSwitchingLiveData<List<Message>?>()

    /** [messageSource] as the page observes it. */
    val messages: LiveData<List<Message>?> get() = messageSource

    /** [messages] without those the user closed. */
    fun filterMessages(messages: List<Message>): List<Message> = messages.filterNot { messageTracker.isClosed(it) }
}

/**
 * The global messages the user closed, by their ids (kept in the app's storage, so a closed message stays closed).
 */
class ClosedMessageTracker {
    private val storage get() = AppStats.getMap("closedGlobalMessages")

    /** Takes [message] as closed. */
    fun track(message: Message) {
        message.id?.let { storage.put(it, "1") }
    }

    fun isClosed(message: Message): Boolean = message.id?.let { storage.containsKey(it) } == true
}

/** The loaded global messages without the closed ones; null while none have loaded (or the loading failed). */
class MessageMapper(private val viewModel: BottomSheetPlannerViewModel) : (Resource2<List<Message>>) -> List<Message>? {
    override fun invoke(resource: Resource2<List<Message>>): List<Message>? = resource.data?.let { viewModel.filterMessages(it) }
}

/** The global messages of the announcement source: the server's messages and the RMV announcements, once loaded. */
fun RmvAnnouncementSource.announcementFlow(): Flow<Resource2<List<Message>>> = flow {
    RmvAnnouncementFetcher(this@announcementFlow).fetch(this)
}

/** The announcements' address ([RmvAnnouncementSource.getAnnouncementUrl]); `<LANGUID>` stands for the language. */
val RmvAnnouncementSource.Companion.RMV_ANNOUNCEMENT_API_URL: String
    get() = getAnnouncementUrl()

/** The announcements' encoded basic authorization ([RmvAnnouncementSource.getAnnouncementAuthHeader]). */
val RmvAnnouncementSource.Companion.announcementAuthHeader: String
    get() = getAnnouncementAuthHeader()

/** The spacing between the global message cards: (horizontal, vertical). */
typealias MessageSpacingDecoration = AxisSpacingDecoration

/** The page whose message arrows [ScrollArrowsUpdater] shows and hides. */
typealias MessageAreaHost = BottomSheetPlannerFragment

/** Shows the message arrows for the visible message whenever the message list is laid out. */
class ScrollPositionLayoutListener(private val owner: BottomSheetPlannerFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        owner.withVisiblePosition(ScrollArrowsUpdater(owner))
    }
}

/** After new messages came in: shows the arrows for them once, at their next layout. */
class MessageLayoutChangeListener(private val owner: BottomSheetPlannerFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        owner.withVisiblePosition(ScrollArrowsUpdater(owner))
    }
}

/** Shows [messages] (the list is compared with the shown one in the background). */
fun GlobalMessageAdapter.submitList(messages: List<Message>) {
    dataSet = messages
}

/**
 * Opens the location search on [stackNavigationController] in a new search scope; the chosen location goes to the
 * [callbackViewModel] of the scope [viewModelContextKey]. [useCurrentLocation] offers the current position,
 * [useGps] resolves it when chosen (otherwise the current position itself is handed on); the app's search has no
 * shake gesture ([isShakeable]).
 */
@Suppress("UNUSED_PARAMETER")
fun de.talnolor.rmv.locationsearch.RmvLocationSearchFragment.Companion.pushSearch(
    activity: androidx.fragment.app.FragmentActivity,
    stackNavigationController: de.talnolor.rmv.navigation.StackNavigationController,
    callbackViewModel: Class<out LocationCallbackViewModel>,
    viewModelContextKey: String?,
    hintText: String?,
    transitionFromMapToSearch: Boolean,
    isShakeable: Boolean,
    useGps: Boolean,
    useCurrentLocation: Boolean,
    trackingCategory: String?,
    trackingScreenName: String?,
) {
    val searchScope = createViewModelContextKey(activity)
    stackNavigationController.addToStack(
        newInstance(
            callbackViewModel,
            viewModelContextKey,
            searchScope,
            hintText = hintText,
            transitionFromMapToSearch = transitionFromMapToSearch,
            currentLocationButtonEnabled = useCurrentLocation,
            resolveLocationOnCurrentLocationButtonClicked = useGps,
            trackingCategory = trackingCategory,
            trackingScreenName = trackingScreenName,
        ),
        searchScope,
        false,
    )
}
