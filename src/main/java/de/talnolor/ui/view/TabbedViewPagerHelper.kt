package de.talnolor.ui.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import talnolor.RssTabEntry as TabItem
import haf.StorageFactory
import androidx.lifecycle.LifecycleOwner

/**
 * Helper class to handle the [ViewPager2] together with a [TabLayout] and remember
 * the selected tab
 *
 *
 * @param owner the fragment whose view lifecycle scopes this helper and which hosts the tab pages
 * @param tabStyle the style in which tabs are created
 * @param badge a value applied to all tabs
 */
open class TabbedViewPagerHelper(
    private val owner: Fragment,
    private val tabStyle: TabStyle? = TabStyle.TEXT,
    private val badge: Int? = null
) {
    /**
     * Assigned in setup. buildStorageKey throws before that.
     */
    private lateinit var tabs: List<TabItem>
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    /**
     * Whether the pages can also be swiped; off unless set before [setup], so pages change only through the tabs.
     */
    var allowScrolling = false
    private var restoreSelection = true

    /** Whether the tab strip shows (with more than one tab); set before [setup]. */
    var showTabs = true

    /** Whether the tabs are built again when the pages change; set before [setup]. */
    var dynamicTabs = true

    /** The pages, once [setup] found them. */
    val pager: ViewPager2?
        get() = viewPager

    private class TabPagerAdapter(
        private val tabs: List<TabItem>,
        private val helper: TabbedViewPagerHelper,
        fragment: Fragment
    ) :
        FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val fragment = tabs[position].talnolorView.apply {
                lifecycleScope.launchWhenCreated {
                    helper.onTalnolorViewAttached(this@apply)
                }
            }
            return fragment
        }

        override fun getItemCount() = tabs.size
        /**
         * The ID is the identity hash of the tab's view object. containsItem must derive IDs the
         * same way, or saved fragment state is not matched to its tab.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(tabs[position].talnolorView).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return tabs.any {
                (System.identityHashCode(it.talnolorView).toLong()) == itemId
            }
        }
    }

    /**
     * A tab style that can be specified when setting up the TabbedViewPagerHelper
     */
    enum class TabStyle {
        TEXT, ICON, CUSTOM, HOME_MODULE
    }

    /**
     * All tags in tab order, so tags "a" and "b" give "tab|a|b". A changed tab set or order gets a
     * new key, and an old selection is not applied to it.
     */
    fun buildStorageKey() = "tab|" + tabs.joinToString("|") { it.tag }

    open fun onViewReady(view: View) {}

    fun setup(parent: View, pagerId: Int, tabs: List<TabItem>) {
        val lifecycle = owner.viewLifecycleOwner.lifecycle

        lifecycle.coroutineScope.launchWhenCreated {
            val view = owner.requireView()
            onViewReady(view)
        }

        // When the view is destroyed, the selected tag is stored under the tab key, and then the
        // observer removes itself.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (restoreSelection) {
                        val s = getSelectedTag()
                        StorageFactory.getMapStorage("tabhost").put(buildStorageKey(), s)
                    }
                    lifecycle.removeObserver(this)
                }
            }
        })

        this.tabs = tabs
        tabLayout = parent.findViewById(R.id.tabs)
        viewPager = parent.findViewById(pagerId)
        viewPager?.apply pager@{
            tabLayout?.apply {
                // The tab strip is hidden when there is only one tab.
                this.visibility = if (showTabs && tabs.count() > 1) View.VISIBLE else View.GONE
                // TabLayout has none of these members, so they resolve to the pager.
                setPageTransformer(null)
                isUserInputEnabled = allowScrolling
                adapter = TabPagerAdapter(tabs, this@TabbedViewPagerHelper, owner)
                // With dynamicTabs, tabs are rebuilt when the adapter's data changes.
                // smoothScroll is false, so a tab click jumps without animation.
                TabLayoutMediator(this, this@pager, dynamicTabs, false) { tab, position ->
                    with(tab) {
                        if (tabStyle == TabStyle.ICON) {
                            setIcon(tabs[position].iconRes)
                        } else {
                            setText(tabs[position].titleRes)
                        }
                    }
                }.attach()

                // The constructor badge goes on every tab. This runs after attach so that the tabs
                // exist.
                badge?.let { badgeCount ->
                    (0 until tabCount).forEach { index ->
                        getTabAt(index)?.orCreateBadge?.number = badgeCount
                    }
                }

                if (restoreSelection) {
                    val localStorage = StorageFactory.getMapStorage("tabhost")
                    val key = buildStorageKey()
                    if (localStorage.containsKey(key)) {
                        val tabTag = localStorage[key]
                        val tabIndex = this@TabbedViewPagerHelper.tabs
                            .indexOfFirst { tabTag == it.tag }
                        // false jumps straight to the page without a scroll animation.
                        this@TabbedViewPagerHelper.viewPager?.setCurrentItem(tabIndex, false)
                    }
                }
            }
        }
    }

    open fun onTalnolorViewAttached(talnolorView: Fragment) {}

    /**
     * Shows ([View.VISIBLE]) or hides the pages and their tab strip together; shown, the strip stays hidden while
     * there is only one tab, as [setup] leaves it.
     */
    fun setTabsVisibility(visibility: Int) {
        viewPager?.visibility = visibility
        tabLayout?.visibility = if (visibility == View.VISIBLE && (!showTabs || tabs.count() <= 1)) View.GONE else visibility
    }

    /**
     * Null when there is no pager or the current item has no tab.
     */
    fun getSelectedTag() = viewPager?.run { tabs.getOrNull(currentItem)?.tag }

    /**
     * Reports the tag of the selected tab until [lifecycle] is destroyed
     *
     * @param lifecycle The owner whose destruction stops the reporting
     * @param tabChangeListener The listener to call
     */
    fun observePageChanges(lifecycle: LifecycleOwner, tabChangeListener: (String) -> Unit) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabs.getOrNull(position)?.let { tabItem ->
                    tabChangeListener(tabItem.tag)
                }
            }
        }
        viewPager?.run {
            registerOnPageChangeCallback(callback)
            // Called once right away so the listener gets the current tab, not only later changes.
            callback.onPageSelected(currentItem)
        }
        lifecycle.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Registration ends when the given lifecycle is destroyed, not the owner's
                    // view.
                    viewPager?.unregisterOnPageChangeCallback(callback)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
