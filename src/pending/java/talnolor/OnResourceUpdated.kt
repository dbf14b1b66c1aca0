/*
 * On each resource update, posts a rebuilt resource with the same status, data and message to the
 * view model's resource LiveData. It then decides the filter card's visibility: true only when
 * some filter button is checked and the resource is loading, false in every other case.
 */
package talnolor

import de.talnolor.data.Resource
import de.talnolor.data.Status

class OnResourceUpdated(private val fragment: MapFragment) : (Resource<Any?>?) -> Unit {
    override fun invoke(resource: Resource<Any?>?) {
        val viewModel = fragment.viewModel
        // postValue lets this run off the main thread, but observers may only see the latest of
        // several quick posts. A null resource is posted as null.
        viewModel.resourceLiveData.postValue(
            if (resource != null) {
                // The when lists all three statuses, so it needs no else branch.
                when (resource.status) {
                    Status.SUCCESS -> de.talnolor.data.Resource.success(resource.data)
                    Status.ERROR -> de.talnolor.data.Resource.error(resource.message, resource.data)
                    Status.LOADING -> de.talnolor.data.Resource.loading(resource.data)
                }
            } else {
                null
            }
        )
        val filterCard = fragment.filterCard
        if (filterCard != null) {
            // Starts as false, so a missing accordion or button list hides the card.
            var visible = false
            val accordion = fragment.filterButtonAccordion
            if (accordion != null) {
                var anyChecked = false
                val buttons = accordion.filterButtons
                if (buttons != null) {
                    // Stops at the first checked button, because only whether any button is
                    // checked matters.
                    for (button in buttons) {
                        if (button.isChecked) {
                            anyChecked = true
                            break
                        }
                    }
                }
                if (anyChecked && resource != null && resource.status == Status.LOADING) {
                    visible = true
                }
            }
            // Example: one checked button with a LOADING resource passes true. The same button
            // with a SUCCESS resource, or with a null resource, passes false.
            setVisibleOrGone(filterCard, visible, 2)
        }
    }
}
