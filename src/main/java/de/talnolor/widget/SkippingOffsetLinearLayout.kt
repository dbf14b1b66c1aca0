package de.talnolor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ViewUtils
import androidx.core.view.GravityCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A custom LinearLayout which allows to implement an inset foreground.
 *
 * An XML attribute `insetForeground` might be used to specify the [Drawable] that will be drawn
 * in the regions occupied by the window insets.
 *
 * An XML attribute `insetTopThreshold` might be used to specify a fraction of the height of
 * the first view tagged with the tag `haf_padding_top_inset` that has no top padding. If the top
 * display cutout intersects this layout and the top inset overlaps that view by at least this
 * fraction of its height, the view gets a top padding of the overlap minus that fraction of its
 * height. A negative value, like the default `-1`, disables this.
 */
class SkippingOffsetLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, R.style.HaCon_NavigationView) {

    private val insetForeground: Drawable?
    private val insetTopThreshold: Float?

    private val insetRect = Rect()
    private val scratchRect = Rect()

    init {
        context
            .obtainStyledAttributes(attrs, R.styleable.SkippingOffsetLinearLayout, 0, 0)
            .apply {
                insetForeground = getDrawable(R.styleable.SkippingOffsetLinearLayout_insetForeground)

                // A negative value, including the -1 default, becomes null, and a null threshold
                // skips the top-padding logic in requestLayout() entirely.
                getFloat(R.styleable.SkippingOffsetLinearLayout_insetTopThreshold, -1f).let {
                    insetTopThreshold = if (it >= 0) it else null
                }
            }
            .recycle()

        // Until the first insets arrive there is nothing to draw, so drawing is off.
        setWillNotDraw(true)

        ViewCompat.setOnApplyWindowInsetsListener(this) { _: View, insets: WindowInsetsCompat ->
            insets
                .getInsets(WindowInsetsCompat.Type.systemBars())
                .also {
                    insetRect[it.left, it.top, it.right] = it.bottom
                    // also avoid running onDraw() to drawn the foreground if this is noop
                    setWillNotDraw(it == Insets.NONE || insetForeground == null)
                    ViewCompat.postInvalidateOnAnimation(this)
                }
            // The insets are consumed here, so children receive none and this layout handles them
            // itself.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Top and bottom bands span the full width. The left and right bands fill only the gap between
     * them, so corners are not drawn twice. Example: height 2000, top 60, bottom 40 gives side
     * bands from 60 to 1960.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val insetForeground = insetForeground
        if (insetForeground != null) {
            val width = width
            val height = height
            val count = canvas.save()
            // Shifting by the scroll offset keeps the bands at the visible edges while scrolled.
            canvas.translate(scrollX.toFloat(), scrollY.toFloat())

            // Top
            scratchRect[0, 0, width] = insetRect.top
            insetForeground.bounds = scratchRect
            insetForeground.draw(canvas)

            // Bottom
            val bottomTop = height - insetRect.bottom
            scratchRect[0, bottomTop, width] = height
            insetForeground.bounds = scratchRect
            insetForeground.draw(canvas)

            // Left
            scratchRect[0, insetRect.top, insetRect.left] = bottomTop
            insetForeground.bounds = scratchRect
            insetForeground.draw(canvas)

            // Right
            val endStart = width - insetRect.right
            scratchRect[endStart, insetRect.top, width] = bottomTop
            insetForeground.bounds = scratchRect
            insetForeground.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback lets the drawable invalidate this view when it changes.
        insetForeground?.callback = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The callback is cleared on detach so the drawable no longer holds this view.
        insetForeground?.callback = null
    }

    override fun requestLayout() {
        // The padding is adjusted before super.requestLayout(), so the layout pass that follows
        // already uses it. The cutout is only queried on Q and later.
        insetTopThreshold?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) display?.cutout?.boundingRectTop else null)
                ?.let { rect ->
                    ViewUtils.findViewsByTag(this, "haf_padding_top_inset")
                        .firstOrNull { child -> child.paddingTop == 0 }
                        ?.let { child ->
                            val absoluteLocation = intArrayOf(0, 0)
                            // Screen position of this layout, shifted by its own left or right
                            // edge depending on the absolute gravity, is tested against the
                            // cutout.
                            getLocationOnScreen(absoluteLocation)
                            ((layoutParams as? DrawerLayout.LayoutParams)?.gravity ?: Gravity.START)
                                .let { gravity -> GravityCompat.getAbsoluteGravity(gravity, this.layoutDirection) == Gravity.LEFT }
                                .let { isStart ->
                                    val jar = absoluteLocation[0]
                                    val bottom = absoluteLocation[1]
                                    Rect(
                                        jar,
                                        bottom,
                                        jar + width,
                                        bottom + height
                                    ).apply {
                                        offset(
                                            if (isStart) -this@SkippingOffsetLinearLayout.left else this@SkippingOffsetLinearLayout.right,
                                            0
                                        )
                                    }
                                }
                                .takeIf { viewsRect ->
                                    GraphicUtils.intersects(rect, viewsRect)
                                }
                                ?: return super.requestLayout()
                            // The child's window position is compared with the top inset, which is
                            // also in window terms.
                            val locationOnScreen = intArrayOf(0, 0)
                            child.getLocationInWindow(locationOnScreen)

                            (insetRect.top - locationOnScreen[1])
                                .takeIf { paddingTop -> paddingTop > 0 }
                                ?.takeIf { paddingTop -> paddingTop.toFloat() / child.height >= it }
                                ?.let { paddingTop ->
                                    val newPaddingTop = paddingTop - (it * child.height).toInt()
                                    // Example: threshold 0.5, child height 100, inset top 80,
                                    // child at y 0 gives overlap 80, ratio 0.8, padding 80 - 50 =
                                    // 30. Once the padding is nonzero, this child is no longer
                                    // picked.
                                    child.setPadding(
                                        child.paddingLeft,
                                        newPaddingTop,
                                        child.paddingRight,
                                        child.paddingBottom
                                    )
                                    // MATCH_PARENT and WRAP_CONTENT are negative, so only explicit
                                    // heights are enlarged.
                                    if (child.layoutParams.height >= 0) {
                                        // a fixed height grows by the added padding
                                        child.layoutParams.height += newPaddingTop
                                    }
                                }
                        }
                }
        }

        // Every path ends in super.requestLayout(), including when nothing is adjusted.
        super.requestLayout()
    }
}
