/*
 * Shows a debug information screen: a tab strip above a swipeable pager whose pages come from
 * DebugInfoPagerAdapter. onCreate inflates the layout, fills the tab strip, installs the adapter
 * and then links tabs to pages through TabLayoutMediator, which names each tab with setTabTitle.
 */
package de.talnolor.app.debug

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.ui.utils.DarkModeUtilsKt.setDarkmodeIfAvailable
import talnolor.ComponentContext
import talnolor.DebugInfoPagerAdapter

class DebugInfoActivity : ComponentContext() {

    /**
     * The view lookups are lazy, so they run on first read; reading them before setContentView
     * would find no view and yield null.
     */
    private val tabLayoutLazy: Lazy<TabLayout?> = lazy { findViewById(R.id.tabs_debug_info) }
    fun getTabLayout() = tabLayoutLazy.value
    private val viewPagerLazy: Lazy<ViewPager2?> = lazy { findViewById(R.id.pager_debug_info) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_debuginfo)

        getTabLayout()?.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().setText(R.string.haf_debuginfo_logging))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.haf_debuginfo_runtime))
            // These calls read the same cached TabLayout as tabLayout, so the !! holds inside this
            // block.
            tabLayout.addTab(getTabLayout()!!.newTab().setText(R.string.haf_debuginfo_build_info))
            tabLayout.addTab(getTabLayout()!!.newTab().setText(R.string.haf_debuginfo_lib_versions))
            tabLayout.addTab(getTabLayout()!!.newTab().setText(R.string.haf_debuginfo_tracking))
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL

            viewPagerLazy.value?.let {
                it.adapter = DebugInfoPagerAdapter(this)
            }
        }

        // Must come after the adapter is set, because TabLayoutMediator refuses to attach to a
        // ViewPager2 without one; both views must also exist, or the !! throws.
        setupTabs()
    }

    override fun onResume() {
        super.onResume()

        setDarkmodeIfAvailable()
    }

    private fun setupTabs() {
        TabLayoutMediator(
            getTabLayout()!!,
            viewPagerLazy.value!!,
            Companion::setTabTitle
        ).attach()
    }

    companion object {

        /**
         * Positions 0 to 4 use the same five titles as the tabs added in onCreate; any other
         * position passes resource id 0.
         */
        private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
            tab.setText(
                when (position) {
                    0 -> R.string.haf_debuginfo_logging
                    1 -> R.string.haf_debuginfo_runtime
                    2 -> R.string.haf_debuginfo_build_info
                    3 -> R.string.haf_debuginfo_lib_versions
                    4 -> R.string.haf_debuginfo_tracking
                    else -> 0
                }
            )
        }
    }
}
