/*
 * Shows a connection as swipeable pages of step view models and keeps a tooltip matched to the
 * page on screen. onViewCreated wires up the pager, its adapter, the page indicator tabs and the
 * page callback. It then collects the connection for the argument index into the adapter list and
 * header, while a second loop refreshes each page item once a minute. PageChangeListener swaps
 * tooltips when a swipe settles, and onResume replays that settle so the visible page gets its
 * tooltip without a swipe. NavigationListener answers the adapter's requests to step pages, open
 * the map or list alternatives.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.tooltip.TooltipHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KidsNavigateFragment : BaseFragment() {

    /**
     * Tracks the selected page and the last scroll state. Both start at -1, which keeps tooltips
     * off until a page has been recorded.
     */
    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        var position: Int = -1
        var scrollState: Int = -1

        override fun onPageScrollStateChanged(state: Int) {
            // The state is stored before the lock is taken; the tooltip work below runs under the
            // listener's own monitor.
            scrollState = state
            synchronized(this) {
                val tooltipBuilder = this@KidsNavigateFragment.getTooltipBuilder()
                // Acts only when a tooltip builder exists, a page has been recorded and the pager
                // has come to rest, so dragging and settling states are ignored.
                if (tooltipBuilder != null && position >= 0 && scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    val itemViewModel = adapter!!.getItem(position)
                    val description = itemViewModel.tooltipKey
                    if (description != null) {
                        // Replace any shown or queued tooltips by the one of the current page
                        val announcement = description.substring(0, description.indexOf("@"))
                        val tooltip = tooltipBuilder.currentTooltip
                        // A tooltip is dismissed, and the queue cleared, only when one is current,
                        // so the new page's tooltip is next in line. With nothing current, the
                        // queue is kept.
                        if (tooltip != null) {
                            TooltipHelper.dismissTooltip(tooltip)
                            tooltipBuilder.showing = false
                            tooltipBuilder.tooltipQueue.clear()
                        }
                        tooltipBuilder
                                .enqueue(announcement, 2, null, 0,
                                        description, 0, null)
                                .showNextTooltip()
                    } else {
                        // A page without a key just closes any current tooltip and marks the
                        // builder as not showing, leaving queued tooltips in place.
                        val tooltip = tooltipBuilder.currentTooltip
                        if (tooltip != null) {
                            TooltipHelper.dismissTooltip(tooltip)
                        }
                        tooltipBuilder.showing = false
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Selection only records the index; the tooltip follows once the scroll state turns
            // idle.
            this.position = position
        }
    }

    /**
     * Receives the pager adapter's callbacks for the map, alternatives and page stepping.
     */
    inner class NavigationListener : NavigationPagerAdapter.NavigationAdapterListener {
        override fun onOpenMap() {
            createAppScope()
        }

        override fun onShowAlternatives(viewModel: ConnectionViewModel) {
            // No dialog is shown when the connection has no alternatives.
            val alternatives = viewModel.alternatives ?: return
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent because the dialog hosts it; the cast requires the
            // layout's root to be a RecyclerView.
            val view = inflater.inflate(R.layout.haf_dialog_alternative_journeys, null, false) as RecyclerView
            view.adapter = AlternativeJourneysAdapter(alternatives)
            AlertDialog.Builder(requireContext())
                    .setTitle(R.string.haf_kids_navigate_dialog_title_alternatives)
                    .setView(view)
                    .setPositiveButton(R.string.haf_ok, null)
                    .show()
        }

        override fun onNextPage() {
            pager?.let {
                val itemCount = it.adapter?.itemCount ?: return@let
                // Stops at the last page: with 4 items and page 3 showing, nothing changes. A
                // pager without an adapter is left alone.
                if(it.currentItem < itemCount - 1) {
                    it.currentItem = it.currentItem + 1
                }
            }
        }

        override fun onPreviousPage() {
            pager?.let {
                // Stops at the first page.
                if (it.currentItem > 0) {
                    it.currentItem = it.currentItem - 1
                }
            }
        }
    }

    /**
     * These stay null until onViewCreated fills them.
     */
    private var pager: ViewPager2? = null
    private var headerText: TextView? = null
    private var adapter: NavigationPagerAdapter? = null

    /**
     * One instance serves both the pager callback and the manual replay in onResume, so both share
     * the same recorded position.
     */
    private val pageChangeListener: PageChangeListener = PageChangeListener()
    private val navigationListener = NavigationListener()

    private val viewModel: ConnectionSearchViewModel by createViewModelLazy(
            ConnectionSearchViewModel::class,
            ScopedViewModelStoreProducer(this, "kids"),
            factoryProducer = ConnectionSearchViewModelFactoryProducer(this))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
        // The title is set on attach, before any view exists.
        setTitle(getString(R.string.haf_kids_navigate_screen_title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.haf_screen_kids_app_navigate, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Update the tooltip of the current page once the view is laid out.
        val view = requireView()
        // If the view is already laid out with no pending layout, the settle is replayed now.
        // Otherwise a layout listener waits for the next pass.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            pager?.let {
                // The pager's current item is recorded as if it had been selected, then an idle
                // state is fed in to run the tooltip update.
                pageChangeListener.position = it.currentItem
                pageChangeListener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the replay runs on a single layout pass per resume rather
                    // than on every later one.
                    view.removeOnLayoutChangeListener(this)
                    pager?.let {
                        pageChangeListener.position = it.currentItem
                        pageChangeListener.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE)
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt yields 0 when the argument is absent.
        val annotatedIndexParam = requireArguments().getInt("ARG_CONNECTION_INDEX")

        val pager: ViewPager2 = view.findViewById(R.id.navigation_swipe)
        headerText = view.findViewById(R.id.kidsapp_navigate_text_tmt_header)

        // The listener is set before the adapter reaches the pager.
        adapter = NavigationPagerAdapter(viewLifecycleOwner).also { adapter ->
            adapter.listener = navigationListener
            pager.adapter = adapter
        }

        val indicatorTabs: TabLayout = view.findViewById(R.id.navigation_page_indicator)
        // The mediator mirrors the pager's pages as tabs, and configureTab leaves them unlabeled.
        TabLayoutMediator(indicatorTabs, pager, ::configureTab).attach()
        pager.registerOnPageChangeCallback(pageChangeListener)
        // The field is assigned only after the adapter and callback are in place, so navigation
        // callbacks act on a ready pager.
        this.pager = pager

        val viewFlow = viewModel.connectionFlow(annotatedIndexParam)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start.
            // collectLatest cancels work on an older result when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewFlow.collectLatest { result ->
                    adapter?.let { adapter ->
                        val viewContext = requireContext()
                        // Each result rebuilds the whole page list from its connection, and the
                        // adapter is told to redraw everything.
                        adapter.list = ConnectionViewModelFactory(viewContext, result.connection).getViewModelsForConnection()
                        adapter.notifyDataSetChanged()
                    }
                    headerText?.let {
                        // The header names the connection's arrival stop.
                        it.text = resources.getString(R.string.haf_kids_navigate_header_prefix, result.connection.arrivalStop.location.name)
                    }
                    if (kidsMapEnabled) {
                        // The menu action captures this result's connection for the map.
                        addSimpleMenuAction(R.string.haf_action_kids_mobility_map, R.drawable.haf_action_mobility_map, 0) {
                            val navigation = createAppScope()
                            ConnectionMapLauncher.openConnectionOnMap(navigation, this@KidsNavigateFragment, result.connection)
                        }
                    }
                }
            }
        }

        // Periodically refresh the items of the adapter list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    while (true) {
                        // Every item's refresh runs on the background dispatcher, then the loop
                        // waits 60000 ms, one minute, before the next round. Leaving STARTED
                        // cancels the loop.
                        withContext(AppDispatchers.background()) {
                            adapter?.let { currentAdapter ->
                                repeat (currentAdapter.list.size) {
                                    currentAdapter.list[it].refresh()
                                }
                            }
                        }
                        delay(60000)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Read once from the app config when the companion is initialized; false if the key is not
         * set.
         */
        @JvmField
        val kidsMapEnabled = AppConfig2.instance.getBoolean("KIDSAPP_MAP_ENABLED", false)

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // Nothing to configure, the tabs only indicate the page.
        }
    }
}
