/*
 * Base home module that inflates a tab layout and, once attached, builds a text-style tabbed pager
 * from tabs hosted by tabOwner. tabOwner must be set, and tabs should be set, before attach,
 * because attach calls setupTabHost at once.
 */
package de.talnolor.home.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.ui.view.TabbedViewPagerHelper
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import talnolor.Refreshable
import talnolor.RssTabEntry

/**
 * A base view displays a collection of tabs.
 *
 *
 * Provide a collection of tabs by setting [tabs].
 */
abstract class HomeModuleTabsView(context: FragmentActivity) :
    HomeModuleView(context, null, 0), Refreshable {
    /**
     * Set only in attach; while it is null, setupTabHost builds no tabs.
     */
    protected var fragmentManager: FragmentManager? = null
    lateinit var tabOwner: Fragment

    /**
     * The collection of tab descriptions.
     */
    var tabs: List<RssTabEntry>? = null

    init {
        initLayout()
    }

    override fun attach(fragmentManager: FragmentManager, owner: LifecycleProvider) {
        this.fragmentManager = fragmentManager
        setupTabHost()
    }

    private fun initLayout() {
        inflateLayout(R.layout.haf_view_home_module_tabs)
    }

    open fun setupTabHost() {
        // tabOwner is lateinit, so calling this before it is assigned throws, even when no tabs
        // will be built.
        val pagerHelper = TabbedViewPagerHelper(tabOwner, TabbedViewPagerHelper.TabStyle.TEXT, 4)
        // Without tabs or a fragment manager, the helper is created but never set up, which leaves
        // the pager empty.
        if (fragmentManager != null && tabs != null) {
            pagerHelper.allowScrolling = true
            pagerHelper.setup(contentView, R.id.home_module_tabs_pager, tabs!!)
        }
    }
}
