/*
 * The list is built in code, and two observers feed it. One gives the channels and the other gives
 * all RSS items; each stores its latest value in a local that show() captures. show() reruns the
 * channel match and the filter on every update, so the rows are right whichever source arrives
 * first. The items local holds the rows in their shown order, which lets a tapped position map
 * back to its item.
 */
package talnolor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.asLiveData
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository

/**
 * The feed of one RSS channel, newest first: the channel of [EXTRA_CHANNEL_ID], or the one subscribed to under the
 * push subscription [EXTRA_SUBSCRIPTION_ID]. A tapped item opens its link.
 */
class NewsFeedScreen : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        // The items in row order; the click listener indexes it by position.
        var items = emptyList<RssItem>()
        var channels = emptyList<RssChannel>()
        var allItems = emptyList<RssItem>()
        list.adapter = adapter
        val repository = RssRepository.instance
        val channelId = arguments?.getString(EXTRA_CHANNEL_ID)
        val subscriptionId = arguments?.getString(EXTRA_SUBSCRIPTION_ID)
        // Shows the items of the channel once both the channels and the items are known.
        fun show() {
            // The channel id is tried before the subscription id; the null checks keep a missing
            // argument from matching anything.
            val channel = channels.firstOrNull { channelId != null && it.id == channelId }
                ?: channels.firstOrNull { subscriptionId != null && it.pushId == subscriptionId }
            channel?.let { setTitle(it.name) }
            // Until a channel matches, the items are filtered by the argument's channel id, so a
            // feed opened by id fills in before the channels load.
            val shownChannelId = channel?.id ?: channelId
            items = allItems.filter { it.channelId == shownChannelId }.sortedByDescending { it.publishDate }
            adapter.clear()
            adapter.addAll(items.map { it.title })
        }
        repository.getChannels().observe(viewLifecycleOwner) {
            channels = it
            show()
        }
        // The item flow becomes live data so that collecting it follows the view's lifecycle like
        // the channel observer.
        repository.getItemFlow().asLiveData().observe(viewLifecycleOwner) {
            allItems = it
            show()
        }
        list.setOnItemClickListener { _, _, position, _ ->
            items.getOrNull(position)?.link?.takeIf { it.isNotEmpty() }?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
        return list
    }

    companion object {
        const val EXTRA_CHANNEL_ID = "NewsFeedScreen.EXTRA_CHANNEL_ID"
        const val EXTRA_SUBSCRIPTION_ID = "NewsFeedScreen.EXTRA_SUBSCRIPTION_ID"
    }
}
