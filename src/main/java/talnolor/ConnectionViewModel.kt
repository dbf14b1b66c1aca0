package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.data.JourneyConSection

/**
 * One page of the kids navigation: a card of the trip ([Card]: its start, a ride or a walk) with its [title] and its
 * [stopsText], and the other journeys of the ride's line that run the same way ([alternatives]).
 */
class ConnectionViewModel(private val context: Context, private val card: Card) {

    private val titleData = MutableLiveData<CharSequence>()
    private val stopsTextData = MutableLiveData<CharSequence?>()

    val title: LiveData<CharSequence> = titleData
    val stopsText: LiveData<CharSequence?> = stopsTextData

    /** The ride's parallel journeys; null for a page without a ride or a ride without them. */
    val alternatives: List<Journey>? = (card.section as? JourneyConSection)?.parallelJourneys?.takeIf { it.isNotEmpty() }

    /** The page's tooltip as "key@target tag"; this app's tooltips have none for the navigation pages. */
    val tooltipKey: String? = null

    init {
        refresh()
    }

    /** Makes the texts again (the start page's departure reads from the clock); may run on any thread. */
    fun refresh() {
        titleData.postValue(card.buildTitle(context).get(context))
        stopsTextData.postValue(card.buildStopsText(null)?.get(context))
    }
}

/** The pages of the kids navigation for [connection]: its start, then one page per ride or walk ([ConnectionItems]). */
class ConnectionViewModelFactory(private val context: Context, private val connection: Connection) {
    fun getViewModelsForConnection(): List<ConnectionViewModel> =
        ConnectionItems(connection, MutableLiveData(null)).items.map { ConnectionViewModel(context, it) }
}
