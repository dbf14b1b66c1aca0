package talnolor

import androidx.lifecycle.Observer

/**
 * Shows on the "All messages" page's filter button whether a filter other than the default one is applied
 * ([AllMessagesViewModel.favorite]); the button sits in the list's first row.
 */
class FavoriteResetUpdater(private val owner: AllMessagesFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val adapter = owner.adapter ?: return
        if (adapter.filterActive != value) {
            adapter.filterActive = value
            adapter.notifyItemChanged(0)
        }
    }
}
