/*
 * A vertical pair of text views built in code: a main label above a subtitle, each set through its
 * own setter. setEnabled overrides the main label's color, so whichever of setEnabled and
 * setButtonTint is called last decides the color shown.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import talnolor.setVisibleOrGone

class RmvSubtitleButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = VERTICAL
        addView(textView)
        addView(subtitleView)
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
    }

    fun setSubtitleColor(color: Int) {
        subtitleView.setTextColor(color)
    }

    fun setSubtitleVisible(visible: Boolean) {
        subtitleView.setVisibleOrGone(visible)
    }

    /**
     * A null tint is ignored and keeps the current color.
     */
    fun setButtonTint(colors: ColorStateList?) {
        if (colors != null) {
            textView.setTextColor(colors)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabled uses the secondary blue and disabled uses blue grey, replacing any tint from
        // setButtonTint.
        val textColor =
            context.getColor(if (enabled) R.color.haf_rmv_solid_blue_secondary else R.color.haf_rmv_solid_blue_grey)
        textView.setTextColor(textColor)
    }
}
