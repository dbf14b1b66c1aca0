/*
 * Draws a horizontal row of stepCount step markers joined by dashed connectors: indices below
 * currentStep show a tinted check icon, index currentStep a shadowed filled circle, and higher
 * indices a ring. Steps are zero-based, so the defaults (4 steps, currentStep 1) give one check,
 * one current circle and two rings, and a currentStep of stepCount or more turns every step into a
 * check. onMeasure sizes the view exactly to this row, whatever the parent asks for. Assigning
 * currentStep redraws the view, but assigning stepCount neither redraws nor re-measures it.
 */
package com.miravex.rmv30.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.miravex.rmv30.R
import talnolor.DrawableUtils

/**
 * A progress bar with circles rather than a bar
 */
internal class RMVOnboardingProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
	private val colorWhite = context.getColor(R.color.solidWhite)
	private val colorBlueLight = context.getColor(R.color.solidBlueLight)
	private val colorBlue50 = context.getColor(R.color.solidBlue_50)
	private val colorBlue12 = context.getColor(R.color.solidBlue_12)
	/**
	 * The check icon is tinted with the same light blue as the current step's fill.
	 */
	private val checkIcon = DrawableUtils.getDrawable(context, R.drawable.ic_icon_16_check)!!.apply {
		colorFilter = PorterDuffColorFilter(colorBlueLight, PorterDuff.Mode.SRC_IN)
	}

	/**
	 * 16dp, truncated to whole pixels; it is used as both the width and the height of every step
	 * marker.
	 */
	private val stepSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
	private val stepHeight = stepSize

	private val gapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()

	private val dashStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
	private val dashOnLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
	private val dashOffLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
	private val dashPhase = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.25f, resources.displayMetrics)

	private val connectorLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, resources.displayMetrics).toInt()

	var stepCount = 4

	var currentStep: Int = 1
		set(value) {
			field = value
			invalidate()
		}
	private val currentStepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		this.color = colorBlueLight
	}

	private val shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
	private val currentStepInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
	private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		this.color = colorWhite
		this.setShadowLayer(shadowRadius, 0f, 0f, 0x6B455589)
	}

	private val upcomingInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
	private val upcomingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		this.color = colorBlue50
	}
	private val upcomingDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		this.color = colorWhite
	}

	private val connectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		this.color = colorBlue12
		this.style = Paint.Style.STROKE
		this.strokeWidth = dashStrokeWidth
		this.strokeCap = Paint.Cap.ROUND
		this.strokeMiter
		this.pathEffect = DashPathEffect(floatArrayOf(dashOnLength, dashOffLength), dashPhase)
	}

	override fun onDraw(canvas: Canvas) {
		var offset = 0f
		repeat(stepCount) { i ->
			when {
				// Completed steps
				i < currentStep -> {
					checkIcon.setBounds(offset.toInt(), 0, offset.toInt() + stepSize, stepHeight)
					checkIcon.draw(canvas)
				}
				// Current step
				i == currentStep -> {
					// The white shadowed circle is drawn first, and the blue circle inset 2dp on
					// top of it, which leaves a white rim.
					canvas.drawCircle(offset + stepSize / 2f, stepHeight / 2f, stepSize / 2f, shadowPaint)
					canvas.drawCircle(offset + stepSize / 2f, stepHeight / 2f, stepSize / 2f - currentStepInset, currentStepPaint)
				}
				// Upcoming steps
				i > currentStep -> {
					// A 2dp-inset circle with a white circle inset 4dp over it leaves a 2dp blue
					// ring.
					canvas.drawCircle(offset + stepSize / 2f, stepHeight / 2f, stepSize / 2f - upcomingInset, upcomingPaint)
					canvas.drawCircle(offset + stepSize / 2f, stepHeight / 2f, stepSize / 2f - upcomingInset * 2, upcomingDotPaint)
				}
			}
			// Each step after the first starts one pitch further along: stepSize plus gap,
			// connector and gap, i.e. 16 + 4 + 26 + 4 = 50dp. So the second marker starts at 50dp.
			offset += stepSize

			// Draw connector between steps
			if (i < stepCount - 1) {
				offset += gapSize
				canvas.drawLine(offset, stepHeight / 2f, offset + connectorLength, stepHeight / 2f, connectorPaint)
				offset += connectorLength
				offset += gapSize
			}
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// This follows the offset arithmetic in onDraw. For 4 steps it is 16·4 + 26·3 + 2·4·3 =
		// 166dp, each term using its own rounded pixel value.
		val width = (stepSize * stepCount) + (connectorLength * (stepCount - 1)) + (2 * gapSize * (stepCount - 1))
		val height = stepHeight
		setMeasuredDimension(
			MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
		)
	}
}
