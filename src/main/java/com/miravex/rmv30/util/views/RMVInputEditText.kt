package com.miravex.rmv30.util.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.miravex.rmv30.R
import com.google.android.material.textfield.TextInputEditText
import talnolor.DrawableUtils
import talnolor.TextDrawableHelper

/**
 * [EditText] implementation for the RMV input style by default.
 */
class RMVInputEditText @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?
) : TextInputEditText(
	context,
	attrs,
	R.attr.rmvTextInputEditTextStyle
) {
	/**
	 * Text appearance and text colour applied while the field contains text.
	 */
	private var floatingTextAppearance: Int = 0
	private var floatingTextColor: Int = 0

	init {
		// Values come from the XML attributes, falling back to the theme's
		// rmvTextInputEditTextStyle.
		val typedArray = context.theme.obtainStyledAttributes(
			attrs,
			R.styleable.RMVInputEditText,
			R.attr.rmvTextInputEditTextStyle,
			0
		)
		// The field starts empty, so it begins with the default appearance.
		applyDefaultStyle()
		// Both fields hold -1 when the attribute is not set.
		floatingTextAppearance = typedArray.getResourceId(R.styleable.RMVInputEditText_floatingTextAppearance, -1)
		floatingTextColor = typedArray.getResourceId(R.styleable.RMVInputEditText_floatingTextColor, -1)
		// The TypedArray must not be read after recycling, so both values are copied out first.
		typedArray.recycle()

		addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
				// NO-OP
			}

			override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
				// NO-OP
			}

			// Runs after every edit: empty or null text switches back to the default style, and
			// any text switches to the floating one.
			override fun afterTextChanged(editable: Editable?) {
				if (editable == null || editable.isEmpty()) {
					applyDefaultStyle()
				} else {
					applyFloatingStyle()
				}
			}
		})
	}

	fun applyDefaultStyle() {
		TextDrawableHelper.setTextAppearance(this, R.style.RMV_Smalltext1Reg14Px)
	}

	fun applyFloatingStyle() {
		TextDrawableHelper.setTextAppearance(this, floatingTextAppearance)
		// The colour is resolved from a resource id and set separately from the text appearance.
		setTextColor(DrawableUtils.getColor(context, floatingTextColor))
	}

	/**
	 * When setting the input type the current typeface is reset to default
	 * (unfortunately), so we'll reset it afterwards.
	 */
	override fun setInputType(type: Int) {
		// We capture the current typeface, because setInputType resets it
		val currentTypeface = typeface
		super.setInputType(type)
		typeface = currentTypeface
	}
}
