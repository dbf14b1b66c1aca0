/*
 * Image view that, when selected, draws a tinted, enlarged copy of its drawable behind the image
 * and reports its selection state to accessibility services. invalidate rebuilds the copy only
 * when the drawable object changes, and onDraw paints it before the normal image.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatImageView
import de.talnolor.android.R
import de.talnolor.utils.AppUtils
import talnolor.DrawableUtils

class SelectableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var highlightDrawable: Drawable? = null

    /**
     * SRC_ATOP keeps the drawable's shape while painting its visible pixels in the activated
     * color.
     */
    private val selectionFilter =
        PorterDuffColorFilter(DrawableUtils.getColor(context, R.color.haf_control_activated), PorterDuff.Mode.SRC_ATOP)

    /**
     * Identity hash of the drawable last copied; 0 until a drawable has been copied.
     */
    private var lastDrawableHash: Int = 0

    private val highlightPadding = AppUtils.dpToPx(context, 2f)

    override fun invalidate() {
        super.invalidate()
        highlightDrawable = drawable?.let {
            val hashCode = System.identityHashCode(it)
            if (hashCode == lastDrawableHash) {
                // Returns before the assignment, so an unchanged drawable keeps its existing
                // highlight copy.
                return
            }
            lastDrawableHash = hashCode

            // A new mutated instance from the constant state, so the filter and bounds leave the
            // shown drawable untouched; a drawable without a constant state gives no highlight.
            it.constantState?.newDrawable()?.mutate()?.apply {
                bounds.run {
                    // Make the highlight drawable a bit larger than the actual drawable by using the padding.
                    right += (getDrawable()!!.intrinsicWidth) + left + highlightPadding
                    left -= highlightPadding
                    bottom += (getDrawable()!!.intrinsicHeight) + top + highlightPadding
                    top -= highlightPadding
                }

                colorFilter = selectionFilter
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (isSelected) {
            highlightDrawable?.run {
                draw(canvas)
            }
        }
        super.onDraw(canvas)
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(event)

        event?.isChecked = isSelected
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        info?.apply {
            isChecked = isSelected
            // A selected view is announced as neither checkable nor clickable and loses its click
            // action; an unselected one gets it back.
            isCheckable = !isSelected
            isClickable = !isSelected

            if (isSelected) {
                removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            } else {
                addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            }
        }

    }
}
