package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import de.talnolor.data.Event
import de.talnolor.utils.EventResourceProvider

/**
 * Event list shown in the expanded content of the event map screen.
 */
@Composable
fun EventListContent(items: List<Event?>, onItemClick: (Event?) -> Unit) {
    // A new provider is built with the current context on every recomposition.
    val eventResourceProvider = EventResourceProvider(LocalContext.current)
    EventList(items, resourceProvider = eventResourceProvider, onItemClick = onItemClick)
}
