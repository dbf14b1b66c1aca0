/*
 * Renders the events in a lazy column. Each row takes its image from an EventImageHolder kept per
 * event and falls back to the resource provider's category icon while that holder has posted
 * nothing.
 */
package talnolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.miravex.rmv30.design.Grid
import de.talnolor.android.R
import de.talnolor.data.Event
import de.talnolor.style.TalnolorTheme
import de.talnolor.utils.EventResourceProvider
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.StringUtils

/**
 * The events as rows: the event's image (its category icon while it has none), its name, time and location; a click
 * on a row goes to [onItemClick].
 */
@Composable
fun <T : Event?> EventList(items: List<T>, resourceProvider: EventResourceProvider, onItemClick: (T) -> Unit) {
    LazyColumn {
        // Null items are skipped, so they give neither a row nor a divider; the click hands the
        // item itself back to the caller.
        items(items) { event ->
            if (event != null) {
                EventRow(event, resourceProvider, Modifier.clickable { onItemClick(event) })
                Divider()
            }
        }
    }
}

@Composable
private fun EventRow(event: Event, resourceProvider: EventResourceProvider, modifier: Modifier) {
    val context = LocalContext.current
    // The holder is remembered per event, so recomposition keeps one holder and its observed
    // image; a different event creates a new holder.
    val image by remember(event) { EventImageHolder(event) }.image.observeAsState()
    // While the holder's image is null, the provider's icon is shown, converted to a bitmap once
    // per event; with neither, the row starts directly with its text column.
    val icon = image ?: remember(event) { resourceProvider.getIcon(event)?.let { GraphicUtils.toBitmap(it).asImageBitmap() } }
    Row(modifier.padding(TalnolorTheme.dimensions.paddingSmall), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            Image(icon, null, Modifier.size(Grid.SIX).padding(end = TalnolorTheme.dimensions.paddingSmall))
        }
        Column {
            Text(event.name, style = TalnolorTheme.typography.headline)
            // The second line fills the location string resource with the event's time as
            // formatted by getNiceTime and the name of the event's location.
            Text(stringResource(R.string.haf_event_text_location, StringUtils.getNiceTime(context, event.dateTime), event.location.name))
        }
    }
}
