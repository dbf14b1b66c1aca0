/*
 * Reacts to a new map state for the fragment. It passes the state's shortcut groups to the filter
 * accordion as quick action groups and attaches a sharing filter click listener. It then launches
 * an event emission in the view model's scope.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import de.talnolor.maps.pojo.QuickSelectionGroup
import kotlinx.coroutines.launch

class OnFilterStateChanged(private val fragment: MapFragment) : (MobilityMapState) -> Unit {
    override fun invoke(state: MobilityMapState) {
        val accordion = fragment.filterButtonAccordion
        if (accordion != null) {
            // Keeps only groups flagged as shortcut, in their original order. An empty list is
            // still passed on, which clears the quick actions shown.
            val list = ArrayList<QuickSelectionGroup>()
            for (group in state.groups) {
                if (group.shortcut) {
                    list.add(group)
                }
            }
            accordion.setQuickActionGroups(list)
        }
        // Reads the accordion again. Each block is skipped silently when the fragment has no
        // accordion.
        val sharingAccordion = fragment.filterButtonAccordion
        if (sharingAccordion != null) {
            sharingAccordion.setOnSharingFilterButtonClickedListener(SharingFilterButtonClickListener(fragment))
        }
        val viewModel = fragment.viewModel
        // The emission is launched, not awaited, so invoke returns at once. The emission is
        // cancelled if the view model is cleared.
        viewModel.viewModelScope.launch {
            EventEmitCoroutine(viewModel).run()
        }
    }
}
