package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.postEvent

/**
 * What the history lists shown inside a screen report to that screen: a screen holds this view model, its history
 * list fragments ([HistoryFragment]) post the taps into it and the screen observes them.
 */
class HistoryViewModel2 : ViewModel() {
    /** The take-me-there bar itself was tapped. */
    val takeMeThereClicked = MutableLiveData<Event<Unit>>()

    /** A take-me-there entry was picked in a trip list. */
    val candidateSelected = MutableLiveData<Event<SmartLocationCandidate>>()

    /** A take-me-there entry was tapped in any other list. */
    val candidateClicked = MutableLiveData<Event<SmartLocationCandidate>>()

    /** A trip was tapped. */
    val historyItemClicked = MutableLiveData<Event<HistoryItem<*>>>()

    /** A connection request was tapped. */
    val connectionHistoryItemClicked = MutableLiveData<Event<HistoryItem<*>>>()

    /** A location was tapped. */
    val locationHistoryItemClicked = MutableLiveData<Event<HistoryItem<*>>>()

    /** A stored connection was tapped: the screen shows its details. */
    val connectionDetailsEvent = MutableLiveData<Event<HistoryItem<*>>>()

    /** The number of take-me-there entries the screen shows; the lists size their bar by it. */
    val itemCount = MutableLiveData<Int?>()

    /** An item picked in a history list the screen runs itself ([onItemClicked]). */
    val itemSelected = MutableLiveData<Event<HistoryItem<*>>>()

    fun onItemClicked(item: HistoryItem<*>) {
        itemSelected.postEvent(item)
    }
}
