/*
 * Shows a bottom sheet dialog whose start state comes from the constructor flags. It trims the
 * sheet's top padding, drops the sheet's default background after its first layout, and fades the
 * window background out on cancel. A hideable sheet is first set to hidden in onStart, then moved
 * to expanded or collapsed by a one-shot layout listener. setCanceledOnTouchOutside also rewires
 * the sheet view's own touch and click handling.
 */
package talnolor

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import de.talnolor.android.R

class ExpandableBottomSheetDialog(context: Context, theme: Int, private val expanded: Boolean, private val hideable: Boolean) : BottomSheetDialog(context, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWithAnimation = true
    }

    override fun onStart() {
        super.onStart()
        // A hideable sheet starts hidden, so expanded only takes effect later, in the layout
        // listener.
        behavior.state = if (hideable) BottomSheetBehavior.STATE_HIDDEN else if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            setPadding(this.paddingLeft, context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s), this.paddingRight, this.paddingBottom)
            // once laid out, drop the default sheet background
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes this body run only on the first layout change.
                    view?.removeOnLayoutChangeListener(this)
                    view?.background = null
                    if (hideable) {
                        behavior.state = if (expanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            })
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            // When cancel is false, a listener that returns true consumes every touch on the
            // sheet; when true, touches pass and a click cancels the dialog.
            setOnTouchListener(if (cancel) null else View.OnTouchListener { _, _ -> true })
            setOnClickListener(if (cancel) View.OnClickListener {
                cancel()
            } else null)
        }
    }

    override fun cancel() {
        super.cancel()
        // Runs after super.cancel(): alpha goes from 255 to 0 over 250 ms, and each frame sets a
        // new ColorDrawable of the dimmer colour with that alpha as the window background.
        ValueAnimator.ofInt(255, 0).apply {
            duration = 250
            addUpdateListener {
                window?.apply {
                    val c = ColorDrawable(this@ExpandableBottomSheetDialog.context.getColor(R.color.haf_rmv_top_on_map_dimmer_25_percent_alpha))
                    c.alpha = it.animatedValue as Int
                    setBackgroundDrawable(c)
                }
            }
        }.start()
    }
}
