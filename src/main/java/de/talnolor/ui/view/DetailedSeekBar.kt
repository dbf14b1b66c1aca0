package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A slider row of the options: its title above, the [seekBar] with the text of the value it stands at beside it.
 * A title without text is hidden.
 */
open class DetailedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        visibility = View.GONE
    }
    private val valueView = TextView(context)
    val seekBar = SeekBar(context)

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        row.addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(text: CharSequence?) {
        titleView.text = text
        titleView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setValueText(text: CharSequence?) {
        valueView.text = text
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
    }
}
