/*
 * Maps the RSS channel list to a flag that is true while any channel exists and copies changes
 * into the item's enabled field, refiltering the fragment's groups only when the value actually
 * changes.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.data.more.MoreScreenItem
import de.talnolor.data.rss.RssRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps the enabled state of a [MoreScreenItem] in sync with the RSS repository while the fragment's view is started.
 */
class MoreItemToggleBinder(
    private val moreFragment: MoreScreenFragment,
    private val item: MoreScreenItem
) {

    fun bind() {
        val dao = RssRepository.instance.dao
        val enabledFlow = dao.channelFlow.map { it.isNotEmpty() }
        // viewLifecycleOwner throws when the fragment has no view, so bind must run while the view
        // exists.
        val lifecycleOwner = moreFragment.viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return.
            moreFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                enabledFlow.collectLatest { enabled ->
                    if (item.enabled != enabled) {
                        item.enabled = enabled
                        moreFragment.filterEnabledGroups()
                    }
                }
            }
        }
    }
}
