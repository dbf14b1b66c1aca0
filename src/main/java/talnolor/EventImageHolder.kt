/*
 * Exposes an event's image as LiveData that loads the bitmap from the event's image URL with
 * caching enabled, emitting null without a URL or when loading fails.
 */
package talnolor

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.liveData
import de.talnolor.data.Event

class EventImageHolder(
    val event: Event
) {
    val image = liveData {
        var image: ImageBitmap? = null
        event.imageUrl?.let {
            loadBitmap(it, HttpClientProvider.CacheBehaviour.ENABLED, -1, -1).getOrNull()?.let {
                image = it.asImageBitmap()
            }
        }
        emit(image)
    }
}
