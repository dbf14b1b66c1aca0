/*
 * Applies a state to the bottom sheet. If a sheet is given, it uses state 6. Otherwise it reads
 * the saved sheet state from map settings and falls back to 3 when none is stored.
 */
package talnolor

import de.talnolor.rmv.map.flyout.RmvBottomSheet

class ShowBottomSheetCoroutine(
    private val sheet: RmvBottomSheet?,
    private val fragment: MapFragment,
    private val bottomSheet: RmvBottomSheet
) {
    suspend fun run() {
        if (sheet != null) {
            bottomSheet.applyState(sheet, 6)
            return
        }
        val context = fragment.requireContext()
        val data = MapSettings.getInstance(context).data
        // Suspends until the first settings snapshot arrives. A null snapshot or a missing key
        // leads to the fallback.
        val snapshot = ConnectionRequestFlows.firstValue(data)
        val sheetState = if (snapshot != null) {
            // A stored value that is not an Int throws ClassCastException here.
            snapshot[MapSettings.sheetStateKey] as Int?
        } else {
            null
        }
        // sheet is always null on this path, because the non-null case returned earlier.
        bottomSheet.applyState(sheet, sheetState ?: 3)
    }
}
