package com.miravex.rmv30.util.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A [TextView] that applies a fade ellipsize on the end if the text would
 * overflow its bounds.
 */
class RMVSingleLineTextView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
) : MaterialTextView(
	context,
	attrs
) {
	/**
	 * This Paint will be used to clip the overlapping text with a fade ellipsize
	 * effect. You should not change this paint.
	 */
	private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		// DST_IN keeps the drawn text only where the gradient is opaque: fully at the fade start,
		// and nothing at the right edge.
		this.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
	}
	private var fadeRect: Rect? = null

	init {
		@Suppress("Accessibility")
		setEllipsize(null)
		setLines(1)
		// Lays the line out at full width, so getLineWidth(0) can exceed the available width.
		setHorizontallyScrolling(true)
		textAlignment = TEXT_ALIGNMENT_TEXT_START
	}

	/**
	 * Example: 200px available and 10px left padding give a fade from x=180 to x=210.
	 */
	private fun computeFadeRect(width: Int): Rect {
		/**
		 * The fade starts at 85% of the available width and ends at its right
		 * edge. This is the area that the fade should be drawn in over the text
		 * itself.
		 */
		val start = (totalPaddingLeft + width * 0.85f).toInt()
		val end = totalPaddingLeft + width
		val rect = Rect(start, 0, end, height)
		fadePaint.shader = LinearGradient(
			rect.left.toFloat(),
			0f,
			rect.right.toFloat(),
			0f,
			Color.BLACK,
			Color.TRANSPARENT,
			Shader.TileMode.CLAMP
		)
		return rect.also {
			// Cached until the size or padding changes.
			fadeRect = it
		}
	}

	override fun onDraw(canvas: Canvas) {
		val width = this.width - totalPaddingLeft - totalPaddingRight
		val rect = fadeRect ?: computeFadeRect(width)

		/**
		 * Only fade when the first line is wider than the available space.
		 */
		val actualWidth = layout?.getLineWidth(0)
		val ellipsize = actualWidth != null && actualWidth > width

		if (ellipsize) {
			// The separate layer limits DST_IN to the text, not to what lies behind the view.
			val layer = canvas.saveLayer(0f, 0f, this.width.toFloat(), this.height.toFloat(), null)
			super.onDraw(canvas)
			canvas.drawRect(rect, fadePaint)
			canvas.restoreToCount(layer)
		} else {
			super.onDraw(canvas)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// The cached fade depends on width and height.
		fadeRect = null
	}

	override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
		// Padding changes totalPaddingLeft, which moves the fade.
		fadeRect = null
		super.setPadding(left, top, right, bottom)
	}
}
