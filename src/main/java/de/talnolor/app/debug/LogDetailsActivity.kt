/*
 * Shows one logged request and its response on two tabs, with menu actions to share that entry. On
 * creation it reads an optional timestamp extra and builds a LogDetailsLoader for it in the
 * activity's lifecycle scope. It then gives the pager a LogDetailsPagerAdapter and links the tabs
 * to it. The share actions read the entry from the activity-scoped RequestLogViewModel and do
 * nothing while it is null. Transition animations are turned off on pause and resume.
 */
package de.talnolor.app.debug

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.ui.utils.DarkModeUtilsKt.setDarkmodeIfAvailable
import de.talnolor.utils.logger.RequestLogger
import talnolor.ComponentContext
import talnolor.DebugInfoTree
import talnolor.LogDetailsLoader
import talnolor.LogDetailsPagerAdapter
import talnolor.RequestLogViewModel
import kotlinx.coroutines.launch

class LogDetailsActivity : ComponentContext() {

    private val viewModel by viewModels<RequestLogViewModel>()

    /**
     * The fill gravity is applied once, on the first read of this lazy, which happens in
     * setupTabs.
     */
    private val tabLayout: Lazy<TabLayout?> = lazy {
        findViewById<TabLayout>(R.id.tabs_log_details).apply {
            tabGravity = TabLayout.GRAVITY_FILL
        }
    }
    private val viewPager: Lazy<ViewPager2> = lazy {
        findViewById(R.id.pager_log_details_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_log_details)

        if (intent.hasExtra("logEntryTimestamp")) {
            // orEmpty turns a null extra value into an empty string, so the loader always gets a
            // non-null key.
            val entry = intent.getStringExtra("logEntryTimestamp").orEmpty()

            // lifecycleScope cancels this coroutine when the activity is destroyed.
            lifecycleScope.launch {
                LogDetailsLoader(this@LogDetailsActivity, entry)
            }
        }

        // The adapter has to be in place before setupTabs attaches the mediator.
        viewPager.value.adapter = LogDetailsPagerAdapter(this)

        setupTabs()
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuInflater(this).inflate(R.menu.haf_logs_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.menu_share -> {
                // Returning false when there is no entry reports the item as not handled.
                viewModel.entry?.let {
                    // The text is one line per DebugInfoTree child, and the entry is sent as a
                    // one-element array; the final false is the only argument that differs from
                    // the compact share below.
                    RequestLogger.getInstance().share(
                        viewModel.viewModelScope,
                        this,
                        DebugInfoTree.create(this).children.joinToString("\n") { child -> child.toString() },
                        arrayOf(it),
                        false
                    )
                    true
                } ?: run {
                    false
                }
            }
            item.itemId == R.id.menu_logs_share_compact -> {
                viewModel.entry?.let {
                    // Same share call as above with the last argument set to true.
                    RequestLogger.getInstance().share(
                        viewModel.viewModelScope,
                        this,
                        DebugInfoTree.create(this).children.joinToString("\n") { child -> child.toString() },
                        arrayOf(it),
                        true
                    )

                    true
                } ?: run {
                    false
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()

        // Passing 0 for both animations turns off the transition, both when leaving and when
        // returning to this screen.
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        overridePendingTransition(0, 0)

        setDarkmodeIfAvailable()
    }

    private fun setupTabs() {
        TabLayoutMediator(
            tabLayout.value!!,
            viewPager.value,
            Companion::setTabTitle
        ).attach()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Position 0 is the request tab and 1 the response tab; any other position falls back to
         * DEFAULT_FLAG, which is 0.
         */
        private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
            tab.setText(
                when (position) {
                    0 -> R.string.haf_log_request_title
                    1 -> R.string.haf_log_response_title
                    else -> DEFAULT_FLAG
                }
            )
        }
    }
}
