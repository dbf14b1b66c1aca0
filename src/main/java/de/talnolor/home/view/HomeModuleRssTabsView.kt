/*
 * Builds RSS tabs from app config, each tab a fragment that hosts its own HomeModuleRssView.
 * createTabs maps each configured tab key to a feed index, and addRssTab reads that feed's channel
 * id and caption resource name from config. refreshIfStale and setHidden pass the call on to every
 * tab whose view is a HomeModuleRssView, while refresh refreshes each tab's view and then starts a
 * feed download. attach must run before refresh, because refresh dereferences hostRef with `!!`.
 */
package de.talnolor.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import de.talnolor.app.MainConfig
import de.talnolor.data.rss.RssRepository
import de.talnolor.utils.TalnolorTextUtils

import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.RssFeeds
import talnolor.RssRefreshable
import talnolor.RssTabEntry
import talnolor.RssVisibility
import talnolor.asLifecycleState

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference
import java.util.ArrayList

open class HomeModuleRssTabsView(context: FragmentActivity, index: Int) : HomeModuleTabsView(context), RssRefreshable, RssVisibility {

    /**
     * Weak, so this view holds no strong reference to its lifecycle host.
     */
    @JvmField
    var hostRef: WeakReference<LifecycleProvider>? = null

    final override fun refreshIfStale() {
        val callback = RssItemCallback { v: HomeModuleRssView -> v.refreshIfStale() }
        // Tabs whose fragment has no view yet, or a different view type, are skipped.
        tabs?.forEach { entry: RssTabEntry ->
            val view = entry.talnolorView.view
            if (view is HomeModuleRssView) {
                callback.accept(view)
            }
        }
    }

    final override fun refresh() {
        for (tab in tabs.orEmpty()) {
            if (tab.talnolorView.view is RssRefreshable) {
                (tab.talnolorView.view as RssRefreshable).refresh()
            }
        }
        // If the host has already been collected, the tabs are refreshed but no download is
        // started.
        val host = hostRef!!.get() ?: return
        val repository = RssRepository.instance
        val viewContext = context
        // reload in the host's scope, or globally if the host has none
        (host.asLifecycleState() ?: GlobalScope).launch { repository.downloadRssFeeds(viewContext) }
    }

    final override fun attach(fm: FragmentManager, host: LifecycleProvider) {
        // The fragment manager must be set before setupTabHost builds the tabs.
        fragmentManager = fm
        setupTabHost()
        hostRef = WeakReference(host)
    }

    final override fun setHidden(hidden: Boolean) {
        val callback = RssItemCallback { v: HomeModuleRssView -> v.setHidden(hidden) }
        tabs?.forEach { entry: RssTabEntry ->
            val view: View? = entry.talnolorView.view
            if (view is HomeModuleRssView) {
                callback.accept(view)
            }
        }
    }

    /**
     * The config array holds the channel id first and the caption resource name second; with fewer
     * than two entries neither is set.
     */
    fun addRssTab(tabs: ArrayList<RssTabEntry>, tag: String, index: Int) {
        val ctx = tabOwner.requireContext()
        val config = MainConfig.instance
        val feed = RssFeeds.RssFeedConfig()
        val input = config.getStringArray("HOME_MODULE_RSS_FEED_$index", "")
        if (input.size > 1) {
            feed.channelId = input[0]
            feed.captionResId = TalnolorTextUtils.getResourceStringId(ctx, input[1])
        }

        val captionResId = feed.captionResId
        // A tab is added only if the caption resolves to a positive resource id; otherwise the
        // feed is silently dropped.
        if (captionResId > 0) {
            val fragment = RssTabFragment()
            val feedArg = Bundle().apply {
                putSerializable("TabRssView.RSS_INDEX", feed)
            }
            fragment.arguments = feedArg
            tabs.add(RssTabEntry(tag, captionResId, 0, fragment))
        }

    }

    fun createTabs(): ArrayList<RssTabEntry> {
        val tabs = ArrayList<RssTabEntry>(5)
        val strings = AppConfig.instance.getStringArray("HOME_MODULE_RSS_TABS", "")

        // Unknown keys are ignored and repeated keys add repeated tabs; the capacity of 5 is only
        // an initial size.
        for (string in strings) {
            when (string) {
                "RSS_0" -> addRssTab(tabs, "TAB_0", 0)
                "RSS_1" -> addRssTab(tabs, "TAB_1", 1)
                "RSS_2" -> addRssTab(tabs, "TAB_2", 2)
                "RSS_3" -> addRssTab(tabs, "TAB_3", 3)
            }
        }

        return tabs
    }

    open class RssTabFragment : TalnolorViewFragment() {
        /**
         * Rebuilds the feed from its serialized arguments and attaches the new view to this
         * fragment's child manager and view lifecycle.
         */
        final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val ctx = requireContext()
            val navigation = createAppScope()
            val feed = requireArguments().getSerializable("TabRssView.RSS_INDEX") as RssFeeds.RssFeedConfig
            val rssView = HomeModuleRssView(ctx)
            rssView.setupChannel(navigation, feed.channelId, feed.captionResId, false)
            rssView.attach(childFragmentManager, viewLifecycleOwner)
            return rssView
        }
    }

    fun interface RssItemCallback {
        fun accept(view: HomeModuleRssView)
    }
}
