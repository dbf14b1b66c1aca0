/*
 * Waits for one global layout pass and, if the content view has grown taller than its parent,
 * turns off constrained height on its ConstraintLayout params; it then unregisters itself, so it
 * acts once.
 */
package talnolor

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintHeightListener(
    private val contentView: View,
    private val parentView: View,
    private val targetView: View
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (contentView.height > parentView.height) {
            // The cast throws unless contentView sits in a ConstraintLayout.
            val layoutParams = contentView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.constrainedHeight = false
            contentView.layoutParams = layoutParams
        }
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
