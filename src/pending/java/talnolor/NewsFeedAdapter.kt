/*
 * Lists news feed channels in a RecyclerView, with one NewsFeedView for each NavigationItem. Each
 * view is created full-width and given the adapter's push click listener, and binding passes the
 * item's channel and title to that view. Tapping a row tracks the selection and then navigates to
 * a NewsFeedScreen for the channel's id.
 */
package talnolor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.tracking.Webbug
import de.talnolor.ui.news.view.NewsFeedView
import de.talnolor.utils.Bindable

class NewsFeedAdapter(private val talnolorViewNavigation: ViewNavigation, private val pushClickListener: SubscribeLambda) :
    ListAdapter<Any, RecyclerView.ViewHolder>(NavigationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NewsFeedViewHolder(NewsFeedView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.drawable.haf_selectable_item_background)
            pushClickListener = this@NewsFeedAdapter.pushClickListener
        }, talnolorViewNavigation)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume that every list item is a NavigationItem and every holder came from
        // onCreateViewHolder; any other type throws ClassCastException.
        val newsFeedViewHolder = holder as NewsFeedViewHolder
        val channelHolder = getItem(position) as NavigationItem
        newsFeedViewHolder.feedView.setChannel(channelHolder.channel, channelHolder.title)
    }

    class NewsFeedViewHolder internal constructor(
        val feedView: NewsFeedView,
        private val navigation: TalnolorViewNavigation
    ) :
        RecyclerView.ViewHolder(feedView), Bindable {

        init {
            feedView.setOnClickListener { onItemClick(it) }
            feedView.pushTrackingKey = "newsfeed-overview-push-pressed"
        }

        /**
         * Does nothing while the view has no channel or the channel has no id, so no event is
         * tracked and no navigation happens.
         */
        private fun onItemClick(view: View) {
            val channel = feedView.channel ?: return
            val selectedChannelId = channel.id ?: return

            Webbug.trackEvent("newsfeed-overview-feed-selected", Webbug.Param("feed", selectedChannelId))
            // The new screen receives the selected id as its NewsFeedScreen.EXTRA_CHANNEL_ID
            // argument.
            navigation.changeView(NewsFeedScreen().apply {
                arguments = Bundle().apply {
                    putString("NewsFeedScreen.EXTRA_CHANNEL_ID", selectedChannelId);
                }
            }, 7)
        }

        /**
         * Same binding as onBindViewHolder, for callers that use the Bindable interface; data must
         * be a NavigationItem.
         */
        override fun bind(data: Any?) {
            val channelHolder = data as NavigationItem
            feedView.setChannel(channelHolder.channel, channelHolder.title)
        }
    }

}
