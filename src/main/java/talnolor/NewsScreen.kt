/*
 * The screen lists the channel names in listPosition order. The sorted list is kept in a local so
 * that a tapped row's position finds its channel. Opening a channel passes only its id to
 * NewsFeedScreen, which looks the channel up again.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import de.talnolor.android.R
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssRepository

/**
 * The news: the RSS channels in their list order; a tapped channel opens its feed ([NewsFeedScreen]).
 */
class NewsScreen : BaseFragment() {

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The title is set on attach, before the view exists.
        setTitle(R.string.haf_nav_title_news)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        var channels = emptyList<RssChannel>()
        list.adapter = adapter
        // Every update re-sorts the channels and replaces all rows, so the rows and the channels
        // list stay in the same order.
        RssRepository.instance.getChannels().observe(viewLifecycleOwner) { all ->
            channels = all.sortedBy { it.listPosition }
            adapter.clear()
            adapter.addAll(channels.map { it.name })
        }
        // Positions outside the current list do nothing.
        list.setOnItemClickListener { _, _, position, _ ->
            channels.getOrNull(position)?.let { openChannel(it) }
        }
        return list
    }

    private fun openChannel(channel: RssChannel) {
        val screen = NewsFeedScreen()
        // Only the id is passed; the feed screen matches it against the repository's channels.
        screen.arguments = Bundle().apply { putString(NewsFeedScreen.EXTRA_CHANNEL_ID, channel.id) }
        createAppScope().changeView(screen, 7)
    }
}
