/*
 * Inflates a fullscreen bottom sheet whose two-page pager, connection planner and location search,
 * is linked to a tab row. onViewCreated wires up the tabs, page callbacks and a view-model
 * observer that moves the pager to the reported tab id. Selecting a page launches a badge update
 * and tracks the screen. The adapter is detached again in onDestroyView.
 */
package de.talnolor.rmv.map.flyout

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import talnolor.ApplicationDataViewModel
import talnolor.BadgeCountUpdater
import talnolor.BottomSheetPlannerFragment
import talnolor.TalnolorUiUtils
import talnolor.LocationSearchFragment
import talnolor.disableNestedScrollingOnPager
import kotlinx.coroutines.launch

/**
 * Bottom sheet with the connection and location planner tabs.
 */
class PlannerBottomSheet(
    val viewModel: ApplicationDataViewModel,
    container: CoordinatorLayout,
    private val parentFragment: Fragment,
    viewsToHideForAccessibilityWhenExpanded: List<View?>
) : RmvBottomSheet(
    container,
    parentFragment.viewLifecycleOwner,
    RmvBottomSheet.Mode.FULLSCREEN,
    viewsToHideForAccessibilityWhenExpanded.filterNotNull()
) {

    /**
     * Kept only so onDestroyView can clear the adapter. It stays null when the layout lacks the
     * pager or the tab row.
     */
    private var viewPager: ViewPager2? = null

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View =
            inflater.inflate(R.layout.haf_rmv_planner_bottom_sheet, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val viewPager = view.findViewById<View>(R.id.view_pager)
        val tabLayout = view.findViewById<View>(R.id.tab_layout)

        if (viewPager != null && tabLayout != null) {
            tabLayout as TabLayout
            viewPager as ViewPager2

            this.viewPager = viewPager

            viewPager.disableNestedScrollingOnPager()

            viewsToHide.addAll(listOf(viewPager, tabLayout))

            viewPager.adapter = PlannerPagerAdapter()

            // Position 0 is labelled connection and every other position location.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                setTabText(viewPager, tab, position)
            }.attach()

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Lays out the container again once a swipe has settled.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        container.requestLayout()
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The updater receives the newly selected position inside the view model's
                    // coroutine scope. Page 0 is tracked as Connection and any other page as
                    // Location.
                    viewModel.viewModelScope.launch {
                        BadgeCountUpdater(viewModel, position)
                    }
                    TalnolorUiUtils.trackScreen("Map", if (position == 0) "Connection" else "Location")
                }
            })

            // The sheet serves as lifecycle owner here. PagerPageSync turns a null tab into 0 and
            // jumps without animation only when the pager shows another page, so a value equal to
            // the current page changes nothing.
            viewModel.liveData.observe(
                this,
                PagerPageSync(viewPager)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pager's reference to the adapter that was built on parentFragment.
        viewPager?.adapter = null
    }

    private fun setTabText(viewPager: ViewPager2, tab: TabLayout.Tab, position: Int) {
        tab.text = viewPager.context.getString(
            if (position == 0) {
                R.string.haf_rmv_map_planner_bottom_sheet_tab_connection
            } else {
                R.string.haf_rmv_map_planner_bottom_sheet_tab_location
            }
        )
    }

    private inner class PlannerPagerAdapter : FragmentStateAdapter(parentFragment) {
        /**
         * Must match createFragment, which throws for any position other than 0 or 1.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> BottomSheetPlannerFragment()

                1 -> LocationSearchFragment()

                else -> throw IllegalStateException()
            }
    }

}
