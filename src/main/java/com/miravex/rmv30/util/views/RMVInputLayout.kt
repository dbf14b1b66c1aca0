package com.miravex.rmv30.util.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.miravex.rmv30.R
import com.google.android.material.textfield.TextInputLayout
import talnolor.DrawableUtils

/**
 * [TextInputLayout] implementation which applies the RMV input style by
 * default.
 */
class RMVInputLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
) : TextInputLayout(
	context,
	attrs,
	R.attr.rmvTextInputLayoutStyle
) {
	/**
	 * Runs on every drawable state change and error change, so the edit text's background is
	 * replaced each time.
	 */
	private fun updateStateColors() {
		/**
		 * Change the outline border of the [editText] depending on whether an
		 * [error] is set.
		 */
		if (error == null) {
			this.editText?.background = DrawableUtils.getDrawable(context, R.drawable.input_border_outline)
		} else {
			// The first matching state wins: unfocused shows the danger colour, focused shows
			// blue.
			setErrorTextColor(
				ColorStateList(
					arrayOf(
						intArrayOf(-android.R.attr.state_focused),
						intArrayOf(android.R.attr.state_focused)
					),
					intArrayOf(
						context.getColor(R.color.hintColorsDanger),
						context.getColor(R.color.solidBlue_80)
					)
				)
			)
			// The hint stays blue whether focused or not while an error is shown.
			setDefaultHintTextColor(
				ColorStateList(
					arrayOf(
						intArrayOf(-android.R.attr.state_focused),
						intArrayOf(android.R.attr.state_focused)
					),
					intArrayOf(
						context.getColor(R.color.solidBlue_80),
						context.getColor(R.color.solidBlue_80)
					)
				)
			)

			/**
			 * Set the error state border manually.
			 */
			this.editText?.background = DrawableUtils.getDrawable(context, R.drawable.hint_color_danger_outline)
		}
		/**
		 * Remove any colour filter from the background of the [editText].
		 */
		this.editText?.background?.clearColorFilter()
	}

	override fun drawableStateChanged() {
		super.drawableStateChanged()
		// Runs after super so the new drawable state is already applied.
		updateStateColors()
	}

	override fun setError(errorText: CharSequence?) {
		// Runs super first so error already holds the new text when updateStateColors reads it.
		super.setError(errorText)
		updateStateColors()
	}
}
