/*
 * Shows one RSS channel as a pager of cards and keeps it in sync with RssRepository. attach stores
 * the lifecycle owner and subscribes to repository state events; setupChannel must run before
 * setHidden or any event, so that channelId, the caption and click handling are known. A loaded
 * state or setHidden(false) subscribes again to the channel's database flow as LiveData, and
 * onChannelChanged pushes each emission into the adapter and the caption. Errors or a missing
 * channel clear the list and show a message, while a hidden view stores data and error text
 * without showing them.
 */
package de.talnolor.home.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import androidx.lifecycle.LiveData
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.SimpleConfig
import de.talnolor.data.rss.RssItem
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.rss.RssState
import de.talnolor.data.rss.RssState.RssError
import de.talnolor.data.rss.RssState.RssLoaded
import de.talnolor.data.rss.RssState.RssLoading
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.observeContent
import talnolor.FlowLiveDataUtils
import talnolor.NewsItemScreen
import talnolor.Observer2
import talnolor.Refreshable
import talnolor.RssChannelWithItems
import talnolor.RssRefreshable
import talnolor.RssVisibility
import talnolor.asLifecycleState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.System.currentTimeMillis
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Shows a view pager with several rss startpage items (see [HomeModulePagerView]))
 */
open class HomeModuleRssView : HomeModulePagerView, RssRefreshable, RssVisibility, Refreshable {

    /**
     * Set by setupChannel; many paths read it with !!, so it must be set before the view is shown
     * or receives events.
     */
    private var channelId: String? = null
    private var captionResId = 0
    private var captionVisible = false
    private var channelLiveData: LiveData<RssChannelWithItems?>? = null
    private lateinit var adapter: HomeModuleRssAdapter
    /**
     * False while hidden; in that state channel updates are ignored, the progress indicator is not
     * shown and error text is stored but not displayed.
     */
    private var active = true
    private var title: String? = null
    private var errorMessage: String? = null
    /**
     * Read from config in initViews; 0 disables refreshIfStale.
     */
    private var refreshIntervalMinutes = 0
    private var lastRefreshTime: Long = 0
    /**
     * Held weakly so this view does not keep the owner alive; set in attach and required by
     * refresh and setHidden.
     */
    private var ownerRef: WeakReference<LifecycleProvider?>? = null
    /**
     * Pager page saved on detach and restored on the next attach; -1 means none.
     */
    private var pendingPosition = -1
    /**
     * Kept as a single instance so it can be removed from an old LiveData before a new one is
     * observed.
     */
    private val observer = Observer2<RssChannelWithItems?> { onChannelChanged(it) }

    constructor(context: Context) : super(context)

    init {
        initViews()
    }

    override fun refreshIfStale() {
        if (refreshIntervalMinutes == 0) {
            return
        }
        // lastRefreshTime starts at 0, so the first call with a nonzero interval always refreshes.
        // Example: with an interval of 15 and the last refresh 20 minutes ago, 20 >= 15 and a
        // refresh runs.
        val minutesSinceLastRefresh = MILLISECONDS.toMinutes(currentTimeMillis() - lastRefreshTime)
        if (minutesSinceLastRefresh >= refreshIntervalMinutes) {
            refresh()
        }
    }

    override fun refresh() {
        lastRefreshTime = currentTimeMillis()
        // Feeds are downloaded only when the caption is visible; the refresh time and the error
        // reset happen either way.
        if (captionVisible) {
            // No download starts if the owner has already been collected.
            ownerRef!!.get()?.let { owner ->
                val rssRepository = RssRepository.instance
                val context: Context = context
                // fall back to the global scope if the owner provides no scope
                (owner.asLifecycleState() ?: GlobalScope).launch {
                    rssRepository.downloadRssFeeds(context)
                }
            }
        }
        // Clears any earlier error while the new download is pending.
        setErrorMessage(null)
    }

    override fun attach(fragmentManager: FragmentManager, owner: LifecycleProvider) {
        ownerRef = WeakReference(owner)

        // observeContent ties the subscription to the owner's lifecycle and routes each state to
        // onRssStateChanged.
        RssRepository.instance.events
            .observeContent(owner) { rssState ->
                onRssStateChanged(rssState)
            }
    }

    override fun setHidden(hidden: Boolean) {
        // Only showing the view triggers work; hiding just flips the flag and keeps the current
        // subscription.
        active = !hidden
        if (active) {
            // Drops the previous channel subscription so that only one LiveData feeds the
            // observer.
            channelLiveData?.removeObserver(observer)

            channelLiveData = channelId!!.let {
                FlowLiveDataUtils.toLiveData(
                    RssRepository.instance.dao
                        .getChannelById(it)
                )
                    .also { liveData ->
                        ownerRef!!.get()?.let { owner ->
                            liveData.observe(owner, observer)
                        }
                    }
            }
            // Displays again the error stored while hidden, since setErrorMessage does not show
            // text while inactive.
            setErrorMessage(errorMessage)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the page only when it still exists; for example, page 3 is skipped if the
        // channel now has 2 items.
        if (pendingPosition >= 0 && pager != null) {
            if (pendingPosition < adapter.itemCount) {
                pager!!.currentItem = pendingPosition
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingPosition = pager?.currentItem ?: -1
    }

    /**
     * Open a card item in detail view.
     */
    private fun openItem(navigation: TalnolorViewNavigation, news: RssItem) {
        trackModulePressed()
        // title comes from the last channel emission and is reset to null on errors, so opening an
        // item assumes channel data has arrived.
        val title = this.title!!
        val screen = NewsItemScreen()
        val bundle = Bundle()
        // The whole item is stored serialized under this key.
        bundle.putSerializable("NewsFeedItemScreen.EXTRA_ITEM_ID", news)
        screen.arguments = bundle
        screen.setTitle(title)
        navigation.changeView(screen, 7)
    }

    /**
     * Set up a channel.
     *
     * @param channelId the channel to be set up.
     * @param captionResId alternative caption resource if channels name does not used.
     */
    fun setupChannel(
        navigation: TalnolorViewNavigation,
        channelId: String,
        @StringRes captionResId: Int,
        captionVisible: Boolean
    ) {
        // A click on any card opens that card's item through the given navigation.
        adapter.listener = HomeModuleRssAdapter.OnItemClickListener { item: RssItem ->
            openItem(
                navigation,
                item
            )
        }
        this.channelId = channelId
        this.captionResId = captionResId
        this.captionVisible = captionVisible
        // Only positive resource ids count; 0 leaves the caption empty until a channel name
        // arrives.
        setCaption(if (captionResId > 0) context.getText(captionResId) else null)
        val captionView: HomeModuleCaptionView? = findViewById(R.id.home_module_caption_view)
        // When the caption is turned off, its view is removed from the layout.
        if (!captionVisible && captionView != null) {
            captionView.visibility = GONE
        }
    }

    private fun onRssStateChanged(state: RssState) {
        // The spinner shows for a loading state only while the view is visible; every other state,
        // and loading while hidden, hides it.
        if (state is RssLoading && active) {
            ViewUtils.setVisible(
                contentView.findViewById(R.id.home_module_progress), true
            )
            return
        }
        ViewUtils.setVisible(
            contentView.findViewById(R.id.home_module_progress),
            false
        )
        if (state is RssLoaded) {
            val old = channelLiveData

            // The view is already subscribed to this channel and data is present, so the database
            // flow will deliver updates and nothing needs to change.
            if (old != null && old.hasObservers()
                && old.value != null && old.value!!.channel!!.id == channelId
            ) {
                return
            }

            // Searches the loaded channels for this one; the first match subscribes to its
            // database flow and returns.
            for (channel in state.channels!!) {
                if (channelId!! == channel.channel!!.id) {
                    setErrorMessage(null)
                    channelLiveData?.removeObserver(observer)
                    // just use channel if it is found
                    channelLiveData = channelId!!
                        .let {
                            FlowLiveDataUtils.toLiveData(
                                RssRepository.instance.dao
                                    .getChannelById(it)
                            )
                                .also {
                                    ownerRef!!.get()?.let { owner ->
                                        it.observe(owner, observer)
                                    }
                                }
                        }
                    return
                }
            }
            // channel has not been found
            setErrorMessage(context.getString(R.string.haf_error_rss_load_failed_partial))
            channelLiveData?.removeObserver(observer)
            channelLiveData = null
            if (active) {
                title = null
                adapter.setChannel()
                scrollToStart(false)
                setCaption(if (captionResId > 0) context.getText(captionResId) else null)
            }
        } else if (state is RssError) {
            // only handle errors of this channel or errors without a channel
            if (channelId != null && channelId!!.equals(state.channelId) || state.channelId == null) {
                setErrorMessage(state.message)
                channelLiveData?.removeObserver(observer)
                channelLiveData = null
                if (active) {
                    title = null
                    adapter.setChannel()
                    scrollToStart(false)
                    setCaption(if (captionResId > 0) context.getText(captionResId) else null)
                }
            }
        }
    }

    /**
     * Set an error message to be shown, e.g. if a channel does not exist.
     * @param errorMessage the error message.
     */
    open fun setErrorMessage(errorMessage: String?) {
        // Stored even while hidden, so that setHidden(false) can show it later.
        this.errorMessage = errorMessage
        if (active) {
            ViewUtils.setTextAndVisibility(
                findViewById<TextView?>(R.id.home_module_error_text), errorMessage
            )
        }
    }

    private fun onChannelChanged(data: RssChannelWithItems?) {
        // Null emissions are ignored, so the items shown last stay on screen.
        if (active && data != null) {
            title = data.channel!!.name
            adapter.setChannel(data)
            scrollToStart(false)
            // An empty or null channel name falls back to the caption resource.
            if (!TextUtils.isEmpty(data.channel!!.name)) {
                setCaption(data.channel!!.name)
            } else {
                setCaption(if (captionResId > 0) context.getText(captionResId) else null)
            }
            // The adapter reverses positions in RTL, so the last page shows the newest item: with
            // 6 items, page 5 maps to index 0.
            if (AppUtils.isRtl(context)) {
                pager!!.currentItem = adapter.itemCount - 1
            }
        }
    }

    // ---------- internal stuff -----------------------------------------------------------------
    private fun initViews() {
        // A missing key yields 0, which turns off stale refreshing.
        refreshIntervalMinutes =
            SimpleConfig.getCurrent().getInt("HOME_MODULE_RSS_REFRESH_INTERVAL", 0)
        initPager(
            R.layout.haf_view_home_module_rss,
            R.id.home_module_rss_pager,
            R.id.home_module_rss_pager_indicator
        )
        // Created after initPager and before setupChannel, which sets its listener.
        adapter = HomeModuleRssAdapter(context)
        setPagerAdapter(adapter)
    }
}
