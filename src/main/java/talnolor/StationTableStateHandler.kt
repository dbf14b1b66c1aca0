/*
 * Maps each state of a resource holding a list of connections onto the owner's pager and pager
 * adapter. Loading passes the message to the adapter. An error without data fills the adapter with
 * three null entries, moves to the first page, turns off user input and schedules a transform
 * after layout; any error, empty, paging or success state that carries data replaces the adapter's
 * connections. Success also re-enables input, removes the touch listener, schedules a transform
 * and clears the owner's map-attached flag, which only the success update passes to the adapter.
 */
package talnolor

import androidx.viewpager2.widget.ViewPager2

class StationTableStateHandler(private val owner: ConnectionOverviewMapFragment) : Function1<Resource2<*>?, Unit> {

    override fun invoke(resource: Resource2<*>?) {
        handleState(resource);
    }

    fun handleState(resource: Resource2<*>?) {
        // A null resource has a null status and ends in the empty else branch, changing nothing.
        when (resource?.status) {
            Resource2.ResourceState.LOADING -> {
                owner.pagerAdapter?.setMessage(resource.message)
            }

            Resource2.ResourceState.ERROR -> {
                val data = resource.data as List<ConnectionWrapper?>?
                if (data == null) {
                    // Three null entries fill the pager when the error carries no data, with the
                    // first flag set to true.
                    owner.pagerAdapter?.updateConnections(true, false, listOf(null, null, null))
                    owner.pager?.let {
                        it.currentItem = 0
                        it.setUserInputEnabled(false)
                        it.setTouchConsumer()
                        // Posted so the transform runs after the pager has handled the new adapter
                        // contents.
                        it.post {
                            resetPager(it)
                        }
                    }
                } else {
                    owner.pagerAdapter?.updateConnections(false, false, data)
                }
            }
            Resource2.ResourceState.EMPTY, Resource2.ResourceState.PAGING_LOADING -> {
                val data = resource.data as List<ConnectionWrapper?>?
                if (data != null) {
                    owner.pagerAdapter?.updateConnections(false, false, data)
                }
            }
            Resource2.ResourceState.SUCCESS -> {
                val data = resource.data as List<ConnectionWrapper?>?
                if (data != null) {
                    owner.pagerAdapter?.updateConnections(owner.isMapAttached, false, data)
                    owner.pager?.let {
                        it.setUserInputEnabled(true)
                        it.setOnTouchListener(null)
                        it.post {
                            resetPagerAfterLoad(it)
                        }
                    }
                }
                // Cleared even when data is null, so the flag reaches at most one successful
                // update.
                owner.isMapAttached = false
            }
            else -> {
            }
        }
    }

    companion object {
        private fun resetPagerAfterLoad(pager: ViewPager2) {
            pager.requestTransform()
        }

        private fun resetPager(pager: ViewPager2) {
            pager.requestTransform()
        }
    }
}
