package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import de.talnolor.android.R

/**
 * Draws a product signet: the line's label on a rounded box in the product's colours (or on its background drawable),
 * at least [Style.minWidth] by [Style.minHeight], with an optional border and the line's status icon at a corner.
 */
class SignetDrawer(context: Context, @JvmField val style: Style) {

    /** How a signet looks: its minimum size, inner padding, corner radius, text weight and colours. */
    class Style(context: Context) {
        @JvmField
        var minHeight: Float = context.resources.getDimension(R.dimen.haf_rmv_signet_min_height)

        @JvmField
        var minWidth: Float = 0f

        @JvmField
        var padding: Float = context.resources.getDimension(R.dimen.haf_rmv_signet_vertical_padding)

        @JvmField
        var cornerRadius: Float = context.resources.getDimension(R.dimen.haf_rmv_signet_corner_radius)

        @JvmField
        var boldText: Boolean = true

        @JvmField
        var backgroundColor: Int = Color.TRANSPARENT

        @JvmField
        var foregroundColor: Int = DrawableUtils.getColor(context, R.color.haf_product_signet_text)

        @JvmField
        var borderColor: Int = Color.TRANSPARENT

        /** The name of the drawable drawn behind the label instead of the box, if any. */
        @JvmField
        var backgroundResourceKey: String? = null

        fun setColors(backgroundColor: Int, foregroundColor: Int, borderColor: Int) {
            this.backgroundColor = backgroundColor
            this.foregroundColor = foregroundColor
            this.borderColor = borderColor
        }
    }

    /** The status of a line shown at a signet's corner: a dot in [backgroundColor] ringed in [foregroundColor]. */
    class LineStatusIcon(context: Context, @JvmField val backgroundColor: Int, @JvmField val foregroundColor: Int) {
        @JvmField
        val width: Int = (context.resources.displayMetrics.density * ICON_SIZE_DP).toInt()

        @JvmField
        val height: Int = width
    }

    private val density = context.resources.displayMetrics.density

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The width of the border line; none without a border colour. */
    @JvmField
    var strokeWidth: Float = 0f

    /** The bounds of the last measured text, relative to its baseline. */
    @JvmField
    val textBounds = Rect()

    /** The height of a line of text at the current size. */
    @JvmField
    var textHeight: Float = 0f

    /** Drawn behind the label in place of the box when set. */
    @JvmField
    var backgroundDrawable: Drawable? = null

    init {
        refresh()
    }

    /** Takes up the style's current colours and text weight. */
    fun refresh() {
        textPaint.isFakeBoldText = style.boldText
        textPaint.color = style.foregroundColor
        boxPaint.color = style.backgroundColor
        borderPaint.color = style.borderColor
        strokeWidth = if (Color.alpha(style.borderColor) == 0) 0f else BORDER_WIDTH_DP * density
        borderPaint.strokeWidth = strokeWidth
        measureTextHeight()
    }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
        measureTextHeight()
    }

    private fun measureTextHeight() {
        val metrics = textPaint.fontMetrics
        textHeight = metrics.descent - metrics.ascent
        textPaint.getTextBounds("A", 0, 1, textBounds)
    }

    /** The width the signet of the characters [start] to [end] of [text] takes. */
    fun getWidth(text: CharSequence?, start: Int, end: Int): Float {
        val textWidth = if (text == null || end <= start) 0f else textPaint.measureText(text, start, end)
        return maxOf(textWidth + 2 * (style.padding + strokeWidth), style.minWidth, getHeight())
    }

    /** The height of a signet. */
    fun getHeight(): Float = maxOf(textHeight + 2 * (style.padding + strokeWidth), style.minHeight)

    /** Draws the signet of [text] into [bounds]: box (or background drawable), border and the centred label. */
    fun draw(canvas: Canvas, text: CharSequence?, bounds: RectF) {
        textPaint.color = style.foregroundColor
        val background = backgroundDrawable
        if (background != null) {
            background.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
            background.draw(canvas)
        } else {
            boxPaint.color = style.backgroundColor
            canvas.drawRoundRect(bounds, style.cornerRadius, style.cornerRadius, boxPaint)
        }
        if (strokeWidth > 0f) {
            val inset = strokeWidth / 2
            val border = RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
            canvas.drawRoundRect(border, style.cornerRadius, style.cornerRadius, borderPaint)
        }
        if (!text.isNullOrEmpty()) {
            val width = textPaint.measureText(text, 0, text.length)
            val metrics = textPaint.fontMetrics
            val x = bounds.centerX() - width / 2
            val y = bounds.centerY() - (metrics.ascent + metrics.descent) / 2
            canvas.drawText(text, 0, text.length, x, y, textPaint)
        }
    }

    /** Draws [icon] centred on the point ([x], [y]), a corner of the signet. */
    fun drawLineStatusIcon(canvas: Canvas, icon: LineStatusIcon, x: Float, y: Float) {
        val radius = icon.width / 2f
        iconPaint.style = Paint.Style.FILL
        iconPaint.color = icon.backgroundColor
        canvas.drawCircle(x, y, radius, iconPaint)
        iconPaint.style = Paint.Style.STROKE
        iconPaint.strokeWidth = BORDER_WIDTH_DP * density
        iconPaint.color = icon.foregroundColor
        canvas.drawCircle(x, y, radius - iconPaint.strokeWidth / 2, iconPaint)
    }

    private companion object {
        const val BORDER_WIDTH_DP = 1f
        const val ICON_SIZE_DP = 12f
    }
}
