/*
 * Merges push subscription events and, when the configuration enables it, RSS channel history into
 * one sorted list of dated items exposed as LiveData. A mediator rebuilds the whole list whenever
 * either source emits. Each push event and each RSS history entry becomes a DatedListItem with a
 * formatted date and time and an icon. The RSS pass also refills rssItems with the matched feed
 * item, or null, for each history entry.
 */
package talnolor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType
import org.json.JSONException
import java.util.Vector

class PushHistoryViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Entries are added in build order, not in the sorted order of combinedItems.
     */
    val rssItems = Vector<RssItem?>()

    val pushHistory = PushRepository.getInstance().abos.asLiveData()

    private var rssViewModel: PushChannelManager? = null

    val combinedItems = MediatorLiveData<List<DatedListItem>>()
    val isEmpty = combinedItems.map { it.isEmpty() }

    init {
        // Uses whatever value each source currently holds and skips a null one. It then sorts by
        // DatedListItem's natural order and posts the result.
        val combine = {
            val combinedItems = ArrayList<DatedListItem>()

            pushHistory.value?.let { combinedItems.addAll(buildPushItems(it)) }
            rssViewModel?.itemsData?.value?.let { combinedItems.addAll(buildRssItems(it)) }

            combinedItems.sort()

            this.combinedItems.postValue(combinedItems)
        }

        combinedItems.addSource(pushHistory) { combine() }

        if (AppConfig.getInstance().getBoolean("RSS_IN_PUSH_HISTORY", false)) {
            val rssViewModel = PushChannelManager(getApplication())
            // The mediator listens to statusData, but combine reads the items from itemsData.
            combinedItems.addSource(rssViewModel.statusData) { combine() }

            this.rssViewModel = rssViewModel
        }
    }

    fun buildPushItems(aboEvents: List<AboWithEvents>): ArrayList<DatedListItem> {
        val items = ArrayList<DatedListItem>()

        aboEvents.forEach { abo ->
            abo.events.forEach { event ->
                val time = StringUtils.getNiceDate(
                    getApplication(),
                    event.received,
                    true,
                    DateFormatType.NORMAL
                ) + ", " + StringUtils.getNiceTime(getApplication(), event.received)
                // Interval subscriptions get the interval icon, and all other subscriptions get
                // the connection icon.
                val img = ContextCompat.getDrawable(
                    getApplication(),
                    if (abo.abo is IntervalPushAbo) R.drawable.haf_ic_push_interval else R.drawable.haf_ic_connection
                )

                items += DatedListItem(
                    getApplication(),
                    abo,
                    time,
                    event.message,
                    event.received,
                    event.isNew,
                    img
                )
            }
        }

        return items
    }

    fun buildRssItems(rss: List<RssChannelGroup>): ArrayList<DatedListItem> {
        val items = ArrayList<DatedListItem>()

        try {
            rssItems.clear()

            rss.forEach { channel ->

                val historyHelper = RssHistoryHelper(channel.history)
                val ch = channel.channelData.channel

                val historyEntryCount = historyHelper.getEntryCount(ch.pushId)

                val iconDrawable = ch.getIconDrawable(getApplication(), R.drawable.haf_ic_rss)
                // The icon is scaled to the configured bounds and wrapped back into a drawable.
                // img stays null if there is no icon or if scaling returns null.
                val img = iconDrawable?.let {
                    GraphicUtils.toScaledBitmap(
                        it,
                        getApplication<Application>().resources.getDimension(R.dimen.haf_rss_history_img_bounds)
                            .toInt()
                    )
                        ?.let<Bitmap, Drawable> { bitmap -> GraphicUtils.toDrawable(bitmap, getApplication()) }
                }

                for (i in 0 until historyEntryCount) {

                    val calendar = historyHelper.getEntryDate(ch.pushId, i)
                    val time = StringUtils.getNiceDate(
                        getApplication(),
                        calendar,
                        true,
                        DateFormatType.NORMAL
                    ) + ", " + StringUtils.getNiceTime(getApplication(), calendar)
                    // This throws if the helper has no date for this index.
                    val rssItem = findLatestRssItem(calendar!!, channel.channelData.items)
                    rssItems.add(rssItem)

                    // An entry counts as new unless a matched feed item exists and has been
                    // visited.
                    items += DatedListItem(
                        getApplication(),
                        ch,
                        historyHelper.getMessage(ch.pushId, i),
                        time,
                        calendar,
                        !(rssItem?.isVisited ?: false),
                        img
                    )
                }
            }
        } catch (e: JSONException) {
            // A JSON error ends the RSS pass early, and the items built up to that point are still
            // returned.
            e.printStackTrace()
        }

        return items
    }

    companion object {

        /**
         * Picks the feed item published closest before the given time and ignores items at or
         * after it. For example, with the time at 1000 and publish dates 400, 900 and 1000, 900 is
         * chosen. If no item qualifies, the result is null.
         */
        fun findLatestRssItem(calendar: MyCalendar, rssItems: List<RssItem>): RssItem? {
            return rssItems.filter { calendar.timeMillis - it.publishDate > 0 }
                .minByOrNull { (calendar.timeMillis - it.publishDate) }
        }
    }

}
