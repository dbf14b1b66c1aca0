/*
 * Holds one RSS channel with its items and merges a newer copy into it. The merge keeps this
 * object's item list and takes only images and read dates from matching items of the other copy.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem

class RssChannelWithItems(
    val channel: RssChannel,
    var items: List<RssItem>
) {
    fun merge(other: RssChannelWithItems) {
        val imageMap = HashMap<String, RssImage?>()
        val readDateMap = HashMap<String, Long?>()

        channel.merge(other.channel)

        // Items are matched by id. Items that exist only in the other copy are never added to this
        // list.
        for (item in other.items) {
            imageMap[item.id] = item.image
            readDateMap[item.id] = item.readDate
        }

        for (item in items) {
            // A null image in the other copy skips the merge. A missing local image is first
            // created empty and then merged.
            imageMap[item.id]?.let { newImage ->
                var existingImage = item.image
                if (existingImage == null) {
                    existingImage = RssImage()
                    item.image = existingImage
                }
                existingImage.merge(newImage)
            }

            readDateMap[item.id]?.let { newReadDate ->
                val currentReadDate = item.readDate
                // A null local read date counts as 0, so a local null with an incoming 5 becomes
                // 5. A later local date is kept.
                if ((currentReadDate ?: 0L) < newReadDate) {
                    item.readDate = newReadDate
                }
            }
        }
    }

    fun countUnvisited(): Int {
        return items.count { !it.isVisited }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RssChannelWithItems) return false
        if (this.channel != other.channel) return false
        if (this.items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "RssChannelWithItems(channel=$channel, items=$items)"
    }
}
