/*
 * A Material checkbox, styled through R.attr.rmvCheckBoxStyle, that swaps its button drawable
 * between a normal and an error drawable whenever isError is assigned; both drawables are loaded
 * once, when the view is constructed.
 */
package com.miravex.rmv30.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.miravex.rmv30.R
import com.google.android.material.checkbox.MaterialCheckBox
import talnolor.DrawableUtils

class RMVCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCheckBox(
    context,
    attrs,
    R.attr.rmvCheckBoxStyle
) {
    private val normalDrawable: Drawable? = DrawableUtils.getDrawable(context, R.drawable.rmv_checkbox_button)
    private val errorDrawable: Drawable? = DrawableUtils.getDrawable(context, R.drawable.rmv_checkbox_button_error)

    init {
        // Material theme colouring is switched off so the drawables keep their own colours.
        isUseMaterialThemeColors = false
        // This works because Kotlin runs initialisers in declaration order, so normalDrawable is
        // already loaded here.
        buttonDrawable = normalDrawable
    }

    var isError: Boolean = false
        set(value) {
            field = value
            buttonDrawable = if (value) errorDrawable else normalDrawable
        }
}
