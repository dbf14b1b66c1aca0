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
        // A layout of no height gives no ratio; the first laid out with a height sets it, and the listener goes.
        if (view.height == 0) return
        view.removeOnLayoutChangeListener(this)
        // For example, a 400px half height on a 1600px container gives 0.25.
        val ratio = view.resources.getDimension(R.dimen.haf_rmv_bottom_sheet_half_expanded_height) / view.height
        if (ratio < 1f) behavior.setHalfExpandedRatio(ratio)
    }

}
