/*
 * Builds and keeps the side navigation drawer. getNavigationMenu inflates the drawer layout once
 * per activity, wraps the entry adapter with a header holding a banner slot, and attaches
 * listeners that refresh push badges while the drawer view is attached. Entries come from
 * prepareMenu, which merges SideDrawerBuilder entries into the shared DrawerEntryHolder, and from
 * queued add and remove changes drained in applyPendingChanges. Clicks hide the menu through the
 * delegate stored by getNavigationMenu, so that call must come first; the click then sends the
 * entry's PendingIntent or navigates by tag. Parceling writes nothing, and the CREATOR rebuilds
 * nothing.
 */
package de.talnolor.app.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import de.talnolor.android.R
import de.talnolor.app.menu.adapter.DrawerEntryHolder
import de.talnolor.app.menu.adapter.TalnolorDrawerAdapter
import de.talnolor.app.menu.entries.ClickableMenuEntry
import de.talnolor.app.menu.entries.NavigationMenuEntry
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssRepository
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocationType
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ConcurrencyUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.Event
import talnolor.ErrorLogger
import talnolor.HeaderFooterAdapter
import talnolor.Observer2
import talnolor.TrmHelper
import java.util.Collections
import kotlin.math.min

open class TalnolorDrawerProvider : TalnolorMenuProvider(), TalnolorDrawerAdapter.OnEntryClickListener {

    /**
     * Cached drawer root, reused while getNavigationMenu is called with the same activity.
     */
    private var content: View? = null
    private var trmTopPlaceholder: ViewGroup? = null
    private var trmBottomPlaceholder: ViewGroup? = null
    private var trmLoyaltyPlaceholder: ViewGroup? = null

    private val drawerAdapter = TalnolorDrawerAdapter(this)
    private var menuDelegate: MenuActionDelegate? = null

    /**
     * The result is the default increment dimension multiplied by a float read from resources. For
     * example, 56 px times 5.0 gives 280 px.
     */
    private fun getDrawerMaximumWidth(context: Context): Int {
        val defaultIncrement = context.resources
            .getDimensionPixelSize(R.dimen.haf_android_default_increment)
        val outValue = TypedValue()
        context.resources.getValue(
            R.dimen.haf_android_drawer_defincr_multiplier, outValue, true
        )
        return (defaultIncrement * outValue.float).toInt()
    }

    /**
     * The window width minus the action bar height, capped at the maximum. For example, a 400 px
     * window with a 56 px bar gives 344, so the 280 px maximum is returned.
     */
    override fun getDrawerWidth(activity: Activity): Int {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val maxWidth = metrics.bounds.width() - ViewUtils.getActionBarHeight(activity)
        return min(maxWidth, getDrawerMaximumWidth(activity))
    }

    override fun getDrawerWidth(context: Context): Int {
        // Only an Activity can have its window measured, so other contexts get the maximum width.
        if (context is Activity) return getDrawerWidth(context)
        return getDrawerMaximumWidth(context)
    }

    override fun getContentView() = content

    @SuppressLint("InflateParams")
    override fun getNavigationMenu(activity: Activity, menuDelegate: MenuActionDelegate): View {
        this.menuDelegate = menuDelegate
        // The cache hit is decided by identity of the view's context. The same activity only
        // reloads banners, while any other activity rebuilds the views. The delegate is replaced
        // in both cases.
        if (content != null && content!!.context === activity) {
            // views already initialised for this activity - just refresh TRM:
            showTrmBanners(activity)
            return content!!
        }

        // The navigation handler is created for the new activity before the entries are prepared.
        navigationDelegate = MainNavigationHandler(activity)
        prepareMenu(activity)

        content = LayoutInflater.from(activity).inflate(R.layout.haf_nav_drawer_layout, null)
        val list = content!!.findViewById<RecyclerView>(R.id.drawer_list)
        val wrappedDrawerAdapter = HeaderFooterAdapter(drawerAdapter)
        val navigationHeader = LayoutInflater.from(activity).inflate(R.layout.haf_drawer_head, list, false)
        if (!wrappedDrawerAdapter.headers.contains(navigationHeader)) {
            wrappedDrawerAdapter.headers.add(navigationHeader)
        }
        list.adapter = wrappedDrawerAdapter
        // The top banner slot lives in the list header, and the other two slots sit in the drawer
        // layout itself.
        trmTopPlaceholder = navigationHeader.findViewById(R.id.trm_nav_banner_placeholder_top)
        trmBottomPlaceholder = content!!.findViewById(R.id.trm_nav_banner_placeholder_bottom)
        trmLoyaltyPlaceholder = content!!.findViewById(R.id.trm_nav_banner_placeholder_loyalty)

        // Both listeners are added to the newly inflated root, so they act only while that view is
        // attached.
        registerForPushUpdates()
        registerForSelectedItemUpdates()

        showTrmBanners(activity)
        return content!!
    }

    /**
     * Walks the adapter's entry list by index and passes each entry to removeEntry.
     */
    fun removeAllEntries() {
        val entries = drawerAdapter.entries
        var i = 0
        while (i < entries.size) {
            removeEntry(entries[i])
            i++
        }
    }

    /**
     * Drains the queued changes in arrival order. Code 1 adds the entry, code 2 removes it, and
     * any other code is ignored. The list is then sorted by the entries' natural order and written
     * back through the adapter's setter.
     */
    override fun applyPendingChanges() {
        val entries = drawerAdapter.entries
        while (!navigationMenuUpdater.pendingChanges.isEmpty()) {
            val change = navigationMenuUpdater.pendingChanges.poll()
            when (change.changeAction) {
                1 -> entries.add(change.entry)
                2 -> entries.remove(change.entry)
            }
        }
        Collections.sort(entries)
        drawerAdapter.entries = entries
    }

    override fun onEntryClicked(context: Context, entry: ClickableMenuEntry) {
        // Throws if getNavigationMenu has not stored a delegate yet.
        menuDelegate!!.hideMenu()

        // Entries with an intent update the selection and fire the intent instead of tag
        // navigation. Entries without an intent navigate by tag, and only if they are navigation
        // entries.
        if (entry.onClickIntent != null) {
            if (entry is NavigationMenuEntry) {
                onItemSelected(context, entry.getTag())
            }
            handleClickWithPendingIntent(entry.onClickIntent)
        } else if (entry is NavigationMenuEntry) {
            handleClickByTag(context, entry.getTag())
        }

        if (entry is NavigationMenuEntry) {
            // When the clicked tag differs from activeTag, the drawer banners are reloaded, and
            // the main screen's banner containers are hidden with their active ad id cleared.
            if (entry.getTag() != activeTag && context is Activity) {
                val activity = context
                showTrmBanners(activity)

                // remove the previous active adId
                val trmTopBottomContainer = activity.findViewById<ViewGroup>(R.id.trm_main_container_top)
                val trmBottomContainer = activity.findViewById<ViewGroup>(R.id.trm_main_container_bottom)
                TrmHelper.activeAdId = null
                if (trmTopBottomContainer != null) trmTopBottomContainer.visibility = View.GONE
                if (trmBottomContainer != null) trmBottomContainer.visibility = View.GONE
            }
        }
    }

    /**
     * The flag in the shared holder makes the merge happen once. Side drawer entries come first,
     * the holder's existing entries are appended, and the combined list is sorted. Every call
     * still pushes the current activeTag to the adapter.
     */
    override fun prepareMenu(context: Context) {
        if (!DrawerEntryHolder.getInstance().hasConfigEntries()) {
            val entries = SideDrawerBuilder.getEntries(context)
            entries.addAll(DrawerEntryHolder.getInstance().entries)
            Collections.sort(entries)
            DrawerEntryHolder.getInstance().setEntries(entries)
            DrawerEntryHolder.getInstance().setHasConfigEntries(true)
        }
        drawerAdapter.setActiveItemTag(activeTag)
    }

    private fun handleClickByTag(context: Context, tag: String?) {
        // A null tag or the already active tag causes no navigation, and neither does a missing
        // navigation delegate.
        if (tag == null || tag.equals(activeTag)) return
        if (navigationDelegate != null) {
            navigationDelegate!!.performNavigation(context, tag)
        }
    }

    private fun handleClickWithPendingIntent(intent: PendingIntent) {
        try {
            // A cancelled intent is swallowed, so the click then does nothing more.
            intent.send()
        } catch (e: PendingIntent.CanceledException) {
            /* No Op */
        }
    }

    /**
     * Updates the push message badges and highlights of the menu entries.
     */
    private fun updatePushMessageStatus(context: Context?) {
        // The repository queries run off the main thread, and the results are applied on the UI
        // thread. New messages means any subscription or any RSS entry exists; active means an
        // active subscription exists. The badge and highlight updaters both change the same list
        // before it is written back.
        ConcurrencyUtils.runOnBackgroundThread {
            val hasNewPushMessages = PushRepository.instance.dao.hasAnyAbos()
                    || RssRepository.instance.dao.hasEntries()
            val hasActivePushActions: Boolean = PushRepository.instance.dao.hasActiveAbos()
            AppUtils.runOnUiThread {
                val entries = drawerAdapter.entries
                PushEntryUpdater.getBadgeUpdater()
                    .updateEntries(hasActivePushActions, hasNewPushMessages, entries)
                PushEntryUpdater.getHighlightUpdater()
                    .updateEntries(hasActivePushActions, hasNewPushMessages, entries)
                drawerAdapter.entries = entries
            }
        }
    }

    private fun registerForSelectedItemUpdates() {
        content?.addOnAttachStateChangeListener(AttachStateObserver())
    }

    private fun registerForPushUpdates() {
        content?.addOnAttachStateChangeListener(PushUpdateObserver())
    }

    /**
     * Keeps the tag for later click comparisons and marks the matching drawer row.
     */
    override fun updateSelectedItem(activeTag: String?) {
        this.activeTag = activeTag
        drawerAdapter.setActiveItemTag(activeTag)
    }

    private fun showTrmBanners(activity: Activity) {
        val trmTop = trmTopPlaceholder
        val trmBottom = trmBottomPlaceholder
        val trmLoyalty = trmLoyaltyPlaceholder
        // Without a TRM service, no banners are added.
        val trm = TrmHelper.getService()
        if (trm != null) {
            trm.addBanner(activity, trmTop, TrmBannerPosition.NAVIGATION_DRAWER_TOP, TrmLocationType.NONE, null)
            trm.addBanner(activity, trmBottom, TrmBannerPosition.NAVIGATION_DRAWER_BOTTOM, TrmLocationType.NONE, null)
            trm.addLoyaltyBanner(activity, trmLoyalty)
        }
    }

    /**
     * The provider writes no state into a parcel.
     */
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, i: Int) { /* No Op */
    }

    /**
     * While the drawer is attached, listens to ErrorLogger and refreshes the push badges. It stops
     * listening on detach.
     */
    inner class PushUpdateObserver : View.OnAttachStateChangeListener, Observer2<Any?> {

        var context: Context? = null

        fun refreshPushStatus() {
            updatePushMessageStatus(context)
        }

        override fun onChanged(s: Any?) {
            // Every delivered value is assumed to be an Event<String>.
            @Suppress("UNCHECKED_CAST")
            onPushEvent(s as Event<String>)
        }

        override fun onViewAttachedToWindow(view: View) {
            // The context is kept from the first attach onward, and events before that are
            // ignored.
            context = view.context
            refreshPushStatus()
            ErrorLogger.instance.observeForever(this)
        }

        override fun onViewDetachedFromWindow(view: View) {
            ErrorLogger.instance.removeObserver(this)
        }

        fun onPushEvent(event: Event<String>) {
            if (context != null) {
                // Consuming under this fixed key means one event causes at most one refresh from
                // this observer. The refresh is posted to the main looper.
                if (!event.isConsumed("de.talnolor.app.menu.TalnolorDrawerProvider.PushUpdateObserver")) {
                    event.consume("de.talnolor.app.menu.TalnolorDrawerProvider.PushUpdateObserver")
                    Handler(Looper.getMainLooper()).post { this.refreshPushStatus() }
                }
            }
        }
    }

    companion object {
        @JvmField
        protected val CREATOR: Parcelable.Creator<TalnolorDrawerProvider> = object : Parcelable.Creator<TalnolorDrawerProvider> {
            override fun createFromParcel(parcel: Parcel): TalnolorDrawerProvider? {
                return null
            }

            override fun newArray(i: Int): Array<TalnolorDrawerProvider?> {
                return arrayOfNulls(0)
            }
        }
    }
}
