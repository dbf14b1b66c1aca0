/*
 * Builds a list-style map flyout that shows connection history and, when a config flag is on,
 * favorites near the last known location above it. Two LiveData sources feed one MediatorLiveData,
 * and each source's callback rebuilds the whole list with a header before each non-empty section.
 * The adapter receives only the HistoryViewModel entries. onResume attaches the sources and
 * onClose detaches them, so the list updates only between those calls. An adapter observer hides
 * the RecyclerView whenever the list is empty.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.HistoryUtils
import de.talnolor.data.history.NearbyFavoriteItem
import de.talnolor.data.history.viewmodels.HeaderHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel
import de.talnolor.data.history.viewmodels.HistoryViewModel
import de.talnolor.maps.flyout.AbstractFlyout
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SnackbarUtils

/**
 * A flyout that displays nearby favorite items (if MAP_PLANNER_SHOW_NEARBY_FAVORITES is true)
 * in addition to the connection history
 */
class NearbyHistoryFlyout(
    context: FragmentActivity,
    talnolorViewNavigation: ViewNavigation,
    internal val onPickDestinationClicked: DestinationPressedHandler,
    internal val onTmtClick: SmartLocationSelectedHandler
) : AbstractFlyout(context) {
    /**
     * Read once when the flyout is constructed, and false when the key is absent; when false, the
     * nearby source is never attached.
     */
    private val nearbyEnabled = MainConfig.getInstance().getBoolean("MAP_PLANNER_SHOW_NEARBY_FAVORITES", false)
    /**
     * Radius and count limit are passed unchanged to HistoryUtils.getNearbyFavorites.
     */
    private val nearbyRadius = 3000
    private val nearbyMaxCount = 3

    /**
     * Wraps the connection request history and sets the hint text shown when that history is
     * empty.
     */
    private val historyViewModel = EventViewModel2(HistoryListViewModel.Builder(History.getConnectionRequestHistory())
        .apply { emptyTextRes = R.string.haf_history_connections_hint })

    /**
     * Holds headers and item view models in one list, which is why the element type is Any?.
     */
    private val combinedItems = MediatorLiveData<List<Any?>>()
    /**
     * Gets a value only from loadNearbyFavorites, after the location callback; until then its
     * value is null.
     */
    private val nearbyFavorites = MutableLiveData<List<HistoryItemHistoryViewModel<*>?>>()
    /**
     * Lazy, so the content view is built on first createView; the deletion snackbar also anchors
     * to it, which forces creation if it is not built yet.
     */
    private val contentView = lazy { ConnectionHistoryFlyoutFactory(context, this).invoke() }
    internal val adapter = HistoryAdapter()
    private val nearbyHeader = HeaderHistoryViewModel(R.string.haf_connection_nearby_flyout_title)
    private val historyHeader = HeaderHistoryViewModel(R.string.haf_connection_history_flyout_title)

    override val collapsedView: View?
        get() = null

    override val flyoutType: TalnolorDataTypes.FlyoutType
        get() = TalnolorDataTypes.FlyoutType.LIST

    override val isAvailable: Boolean
        get() = true

    /**
     * Stays null until assigned from outside; while null, the visibility observer changes nothing.
     */
    internal var recyclerView: RecyclerView? = null

    init {
        adapter.setHistoryItemClickListener(object : HistoryAdapter.OnHistoryItemClickListener {
            override fun onHistoryItemClick(historyItem: HistoryItem<*>) {
                TrackingUtils.Flyout.Connections.clickHistoryTerminal()
                HistoryItemOpener.openHistoryConnection(talnolorViewNavigation, historyItem)
            }
        })
        // Visibility is recomputed after full changes, insertions and removals, which are the
        // notifications that can change the item count.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            private fun showOrHideItems() {
                recyclerView?.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
            }

            override fun onChanged() {
                super.onChanged()
                showOrHideItems()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                showOrHideItems()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                showOrHideItems()
            }
        })
    }

    /**
     * Built lazily on the first read of expandedView.
     */
    private val footerView = lazy {
        InstantRequestHeaderFactory(context, this).invoke()
    }

    override val expandedView: View
        get() = footerView.value

    override fun createView(container: ViewGroup?): View {
        return contentView.value
    }

    override fun createFragment(): Fragment? {
        return null
    }

    override fun onResume(owner: LifecycleOwner) {
        // Moving the flyout's own lifecycle to RESUMED makes the observer registered with this as
        // owner active, so posted lists reach the adapter.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        // filterIsInstance drops any entry that is not a HistoryViewModel, including nulls.
        combinedItems.observe(this, { updatedItems: List<*> ->
            adapter.setItems(updatedItems.filterIsInstance<HistoryViewModel>())
        })

        // MediatorLiveData.addSource throws if the same source is already registered with a
        // different observer, and each resume passes a new lambda, so the old registration is
        // removed first.
        combinedItems.removeSource(historyViewModel.historyItems)
        // For example, 2 nearby favorites and 3 history items give [nearbyHeader, n1, n2,
        // historyHeader, h1, h2, h3], 7 entries; an empty or null section adds neither its header
        // nor its items.
        combinedItems.addSource(historyViewModel.historyItems) { historyItems: List<*>? ->
            val nearbyFavoritesItems = nearbyFavorites.value
            val combinedList: MutableList<Any?> = ArrayList()
            if (nearbyFavoritesItems != null && !nearbyFavoritesItems.isEmpty()) {
                combinedList.add(nearbyHeader)
                combinedList.addAll(nearbyFavoritesItems)
            }
            if (historyItems != null && !historyItems.isEmpty()) {
                combinedList.add(historyHeader)
                combinedList.addAll(historyItems)
            }
            // postValue hands the list to the main thread; if several values are posted before
            // delivery, only the last one arrives.
            combinedItems.postValue(combinedList)
        }
        // When an item is deleted, a snackbar on the content view shows the event's text and
        // length, with its undo action and callback.
        historyViewModel.eventItemDeleted.observeEvent(owner) { it: HistorySnackbarWrapper? ->
            if (it != null) {
                val snackbar = SnackbarUtils.createSnackbar(contentView.value, it.actionText, it.snackbarLength)
                    .setAction(it.undoText, it.action)
                    .addCallback(it.callback)
                snackbar.show()
            }
        }
        if (nearbyEnabled) {
            combinedItems.removeSource(nearbyFavorites)
            // Same merge as the history callback, but triggered by new nearby favorites and
            // reading the current history value.
            combinedItems.addSource(nearbyFavorites) { nearbyFavoritesItems: List<*>? ->
                val historyItems = historyViewModel.historyItems.value
                val combinedList: MutableList<Any?> = ArrayList()
                if (nearbyFavoritesItems != null && !nearbyFavoritesItems.isEmpty()) {
                    combinedList.add(nearbyHeader)
                    combinedList.addAll(nearbyFavoritesItems)
                }
                if (historyItems != null && !historyItems.isEmpty()) {
                    combinedList.add(historyHeader)
                    combinedList.addAll(historyItems)
                }
                combinedItems.postValue(combinedList)
            }
            // The location may be null; it is passed on to loadNearbyFavorites as it is.
            LocationServiceFactory.getLocationService(context)
                .getLastLocation { geo ->
                    loadNearbyFavorites(geo)
                }
        }
    }

    /**
     * Detaching both sources stops merged updates while the flyout is closed. Removing a source
     * that was never added does nothing, for example nearbyFavorites when the flag is off.
     */
    override fun onClose(silent: Boolean, byButtonEvent: Boolean) {
        super.onClose(silent, byButtonEvent)
        combinedItems.removeSource(historyViewModel.historyItems)
        combinedItems.removeSource(nearbyFavorites)
    }

    /**
     * Wraps each nearby favorite in a HistoryItemHistoryViewModel and posts the list, which
     * triggers the nearby merge callback.
     */
    private fun loadNearbyFavorites(geo: GeoPositioning?) {
        nearbyFavorites.postValue(
            HistoryUtils.getNearbyFavorites(geo, nearbyRadius, nearbyMaxCount)
                .map { item: NearbyFavoriteItem ->
                    HistoryItemHistoryViewModel(
                        item
                    )
                })
    }
}
