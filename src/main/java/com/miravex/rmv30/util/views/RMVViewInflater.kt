/*
 * Replaces the TextViews created during layout inflation with RMVSingleLineTextView when two
 * things hold: the element is flagged as an RMV text view, either directly or through its text
 * appearance, and it asks for end ellipsizing on a single line. Every other TextView is created by
 * the Material inflater.
 */
package com.miravex.rmv30.util.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.miravex.rmv30.R
import com.google.android.material.theme.MaterialComponentsViewInflater

internal class RMVViewInflater : MaterialComponentsViewInflater() {
    override fun createTextView(context: Context, attrs: AttributeSet): AppCompatTextView {
        return if (isRMVTextView(context, attrs)) {
            // The theme's textViewStyle is the default style, so attributes set there count as
            // well as those on the element.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.RMVSingleLineTextView,
                android.R.attr.textViewStyle,
                0
            )
            var singleLine = false
            if (typedArray.getInt(R.styleable.RMVSingleLineTextView_android_ellipsize, 0) == 3) {
                // 3 is the attribute value of android:ellipsize="end"
                singleLine = true
            }
            val lines = typedArray.getInt(R.styleable.RMVSingleLineTextView_android_lines, 0)
            val maxLines = typedArray.getInt(R.styleable.RMVSingleLineTextView_android_maxLines, 0)
            // End ellipsizing alone is not enough; either lines or maxLines must be 1. For
            // example, ellipsize end with maxLines 2 and lines unset (read as 0) falls back to a
            // plain TextView.
            if (lines != 1 && maxLines != 1) {
                singleLine = false
            }
            typedArray.recycle()
            if (singleLine) RMVSingleLineTextView(context, attrs) else super.createTextView(context, attrs)
        } else {
            super.createTextView(context, attrs)
        }
    }

    private fun isRMVTextView(context: Context, attributeSet: AttributeSet): Boolean {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.RMVTextView,
            android.R.attr.textViewStyle,
            0
        )
        // The flag on the element or its style is checked first. The text appearance's own flag is
        // read only when that flag is false.
        var isRMVTextView = typedArray.getBoolean(R.styleable.RMVTextView_isRMVTextView, false)
        if (!isRMVTextView) {
            val textAppearanceId = typedArray.getResourceId(R.styleable.RMVTextView_android_textAppearance, 0)
            if (textAppearanceId != 0) {
                // These are the attributes of the referenced text appearance resource itself, not
                // of the element.
                val textAppearanceArray = context.obtainStyledAttributes(textAppearanceId, R.styleable.RMVTextAppearance)
                isRMVTextView = textAppearanceArray.getBoolean(R.styleable.RMVTextAppearance_isRMVTextAppearance, false)
                textAppearanceArray.recycle()
            }
        }
        typedArray.recycle()
        return isRMVTextView
    }
}
