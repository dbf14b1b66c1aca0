/*
 * Hands its one item to RssRepository.instance.setVisited as a one-element array.
 */
package talnolor

import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository

class RssItemStorer(
    private val item: RssItem,
) {
    suspend fun store() {
        RssRepository.instance.setVisited(arrayOf(item))
    }
}
