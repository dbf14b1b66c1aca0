/*
 * Waits on a bottom-sheet behavior for STATE_HIDDEN, then unregisters itself from that behavior so
 * it acts only once, and shows the given sheet in the stored state; slide events are ignored.
 */
package de.talnolor.rmv.map.flyout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class OneShotStateCallback(
    private val behavior: BottomSheetBehavior<View>, private val sheet: RmvBottomSheet, private val state: Int,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // remove this handler
            behavior.removeBottomSheetCallback(this)
            sheet.showWithState(state)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // nothing to do for this handler
    }
}
