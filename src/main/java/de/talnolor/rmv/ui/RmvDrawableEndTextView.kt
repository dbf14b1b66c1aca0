/*
 * Adds an optional drawable to the end of the text as an image span. The drawable resource, its
 * vertical alignment and an optional square size come from XML attributes, and the resource can
 * also be set through setDrawableTextEndRes. Every setText call rebuilds the span from the new
 * text.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import talnolor.DrawableUtils

/**
 * Konstruiert einen Vertreter der [RmvDrawableEndTextView].
 *
 * @param context Kontext
 * @param attrs Attributset
 */
class RmvDrawableEndTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

    var drawableEndRes: Int? = null
        private set
    private var drawableEndAlignment: Int? = null
    private var drawableSize = 0

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.RmvDrawableEndTextView, 0, 0)
            // A value of 0 means no drawable; setText ignores ids that are not positive.
            drawableEndRes = attrsArray.getResourceId(R.styleable.RmvDrawableEndTextView_rmvDrawableTextEnd, 0)
            drawableEndAlignment = attrsArray.getInt(
                    R.styleable.RmvDrawableEndTextView_rmvDrawableTextEndVerticalAlignment,
                    ImageSpan.ALIGN_BASELINE
            )

            drawableSize = attrsArray.getDimensionPixelSize(R.styleable.RmvDrawableEndTextView_rmvDrawableSize, 0)
            attrsArray.recycle()
        }
    }

    /**
     * Only stores the id; the drawable appears on the next setText call.
     */
    fun setDrawableTextEndRes(res: Int?) {
        drawableEndRes = res
    }

    /**
     * Guards against recursion: the single-argument setText below calls back into this override,
     * and the flag sends that nested call straight to super.
     */
    private var inSetText = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        val endDrawable = drawableEndRes?.takeIf { it > 0 }?.let { DrawableUtils.getDrawable(context, it) }
        if (endDrawable != null && !inSetText) {
            inSetText = true

            // The image span covers only the last of three non-breaking spaces, so the other two
            // leave a gap between the text and the drawable.
            val ss = SpannableStringBuilder(text ?: "")
                    .append("\u00a0\u00a0\u00a0")

            // A positive drawableSize gives a square of that size; otherwise the drawable's
            // intrinsic width and height are used.
            val width = if (drawableSize > 0) drawableSize else endDrawable.intrinsicWidth
            val height = if (drawableSize > 0) drawableSize else endDrawable.intrinsicHeight

            endDrawable.setBounds(0, 0, width, height)

            ss.setSpan(
                ImageSpan(endDrawable, drawableEndAlignment ?: ImageSpan.ALIGN_BASELINE),
                ss.length - 1, ss.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(ss)

            inSetText = false
        } else {
            super.setText(text, type)
        }
    }
}
