/*
 * Shows a two-tab pager of the user's tickets and all tickets, with the tab order taken from the
 * view model's tabs array. The pager and the view model's selectedTab LiveData are kept in step in
 * both directions. Any universal link parsed from saved state is passed to the all-tickets page.
 * On each resume, an error handler is registered that switches back to the first tab and shows the
 * message as a toast. The first measured height of the tab layout is exposed, and
 * updateHeaderAlpha fades the toolbar in as content scrolls.
 */
package com.miravex.rmv30.ui.tickets

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.R
import com.miravex.rmv30.legacy.design.databinding.FragmentTicketsBinding
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import talnolor.ToastNotification
import talnolor.observeInViewLifecycle
import talnolor.observeViewPager
import talnolor.setMainActivityOptionAlt
import talnolor.viewBinding

@AndroidEntryPoint
class TicketsFragment : Hilt_TicketsFragment(R.layout.fragment_tickets) {
    private val binding by viewBinding(FragmentTicketsBinding::bind)
    private val viewModel: TicketsViewModel by viewModels()
    /**
     * Stays 0 until the tab layout has been measured, so readers must allow for 0 before the first
     * layout pass.
     */
    var tabLayoutHeight = 0
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when no "universalLink" was saved or parsing failed; the all-tickets page
        // then gets a null string under that key.
        val universalLink = viewModel.parseUniversalLink()

        binding.viewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = viewModel.tabs.size

            override fun createFragment(position: Int): Fragment {
                // Position indexes the tabs array directly, so position 0 builds the MY page and
                // position 1 the ALL page.
                return when (val tab = viewModel.tabs[position]) {
                    TicketsViewModel.Tab.MY -> MyTicketsFragment()
                    TicketsViewModel.Tab.ALL -> AllTicketsFragment().apply {
                        arguments = bundleOf("universalLink" to universalLink?.uri?.toString())
                    }
                }
            }
        }

        binding.viewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page fragments are looked up by the "f" plus item id tag that
                // FragmentStateAdapter assigns; the default item id is the position, so "f1" is
                // the ALL page. A page not yet created returns null and is skipped, as is one that
                // isn't Refreshable.
                setMainActivityOptionAlt()
                // Reload current fragment
                val fragment =
                    childFragmentManager.findFragmentByTag("f$position")
                (fragment as? Refreshable)?.refresh()
                // The selectedTab observer below sees that this index already matches currentItem
                // and does nothing, so the two never loop.
                viewModel.selectedTab.value = viewModel.tabs[position]
            }
        })

        // The mediator reads tabs[position] too, so each tab label and icon matches its page.
        binding.viewpager.observeViewPager(this)
        val tabLayout: TabLayout = view.findViewById(R.id.tab_layout)
        TabLayoutMediator(tabLayout, binding.viewpager) { tab, position ->
            when (viewModel.tabs[position]) {
                TicketsViewModel.Tab.MY -> {
                    tab.icon =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_24_ticket_progress, null)
                    tab.text = getString(R.string.tabmenu_my_tickets)
                }
                TicketsViewModel.Tab.ALL -> {
                    tab.icon =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_24_ticket_default, null)
                    tab.text = getString(R.string.tabmenu_all_tickets)
                }
            }
        }.attach()

        // Capture initial TabLayout height after it's been measured and laid out
        if (tabLayout.isLaidOut && !tabLayout.isLayoutRequested) {
            tabLayoutHeight = tabLayout.measuredHeight
        } else {
            tabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener is removed first, so the height is taken only once, on the
                    // first layout.
                    v.removeOnLayoutChangeListener(this)
                    tabLayoutHeight = v.measuredHeight
                }
            })
        }
        (binding.viewpager.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER

        observeInViewLifecycle(viewModel.selectedTab) {
            val index = viewModel.tabs.indexOf(it)
            // This guard skips the write when the change came from a swipe, which has already
            // moved the pager.
            if (index != binding.viewpager.currentItem) {
                binding.viewpager.currentItem = index
            }
        }

        // Without animation this jumps straight to the restored tab, or to index 0 when nothing
        // was saved, because selectedTab defaults to MY.
        binding.viewpager.setCurrentItem(viewModel.tabs.indexOf(viewModel.selectedTab.value), false)

        // Back press moves the task to the background
        val activity = requireActivity()
        // The callback is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and doesn't outlive this screen.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity.moveTaskToBack(false)
                }
            })

    }

    fun updateHeaderAlpha(scrollY: Int) {
        val headerHeight = binding.toolbar.measuredHeight
        // Full opacity is reached at half the toolbar height, using integer halving. For example,
        // with height 100 the divisor is 50: scrollY 25 gives 0.5, and scrollY 80 is clamped to 1.
        val alpha = (scrollY.toFloat() / (headerHeight / 2)).coerceIn(0f, 1f)
        binding.toolbar.alpha = alpha
    }
    override fun onResume() {
        super.onResume()
        // Registration happens on every resume. When a repository reports an error, the pager
        // returns to the MY tab before the toast is shown.
        viewModel.observeErrors { title, message ->
            // Set tab back to "mine"
            binding.viewpager.currentItem = viewModel.tabs.indexOf(TicketsViewModel.Tab.MY)
            ToastNotification.showInfo(requireView(), title, message)
        }
    }


    /**
     * Page fragments implement this so they reload each time their tab is selected.
     */
    interface Refreshable {
        fun refresh()
    }
}
