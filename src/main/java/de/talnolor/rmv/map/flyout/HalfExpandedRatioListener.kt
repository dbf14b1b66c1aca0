package de.talnolor.rmv.map.flyout

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.talnolor.android.R

class HalfExpandedRatioListener(
    private val behavior: BottomSheetBehavior<View>,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Removed at once, so the ratio is computed from the first layout only.
        view.removeOnLayoutChangeListener(this)
        // For example, a 400px half height on a 1600px container gives 0.25.
        behavior.setHalfExpandedRatio(view.resources.getDimension(R.dimen.haf_rmv_bottom_sheet_half_expanded_height) / view.height)
    }

}
