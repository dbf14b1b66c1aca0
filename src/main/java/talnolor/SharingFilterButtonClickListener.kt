package talnolor

import com.google.android.material.button.MaterialButton

/**
 * A click on the filter accordion's button at [position] (the position among the shortcut groups, as
 * OnFilterStateChanged lays them out) switches that group's layers on or off as the button is now checked; the other
 * shortcut groups and their buttons are switched off, so one filter shows at a time. The map's buttons (settings, QR
 * code) follow.
 */
class SharingFilterButtonClickListener(private val fragment: MapFragment) : (MaterialButton, Int) -> Unit {
    override fun invoke(button: MaterialButton, position: Int) {
        val mapViewModel = fragment.mapViewModel
        val groups = mapViewModel.quickSelection.value?.groups.orEmpty().filter { it.shortcut }
        val group = groups.getOrNull(position) ?: return
        if (button.isChecked) {
            groups.filter { it != group && it.isGroupEnabled }.forEach { mapViewModel.setQuickSelectionGroupEnabled(it, false) }
            fragment.filterButtonAccordion?.filterButtons?.forEach { if (it !== button) it.isChecked = false }
        }
        mapViewModel.setQuickSelectionGroupEnabled(group, button.isChecked)
        fragment.updateFilterButtons(fromBack = button.isChecked)
    }
}
