package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A settings row that opens a choice: its title, an optional description of the title, and a summary of what is
 * chosen now. A line without text is hidden.
 */
open class ComplexButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }
    private val titleDescriptionView = TextView(context)
    private val summaryView = TextView(context)

    init {
        orientation = VERTICAL
        isClickable = true
        isFocusable = true
        for (line in listOf(titleView, titleDescriptionView, summaryView)) {
            line.visibility = View.GONE
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setTitleText(text: CharSequence?) = show(titleView, text)

    fun setTitleDescription(text: CharSequence?) = show(titleDescriptionView, text)

    fun setSummaryText(text: CharSequence?) = show(summaryView, text)

    private fun show(line: TextView, text: CharSequence?) {
        line.text = text
        line.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
