package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * What a list shows while it has no rows: a progress spinner while its rows load ([setProgressMode] true), else its
 * empty text ([setText]).
 */
class EmptyAdapterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context).apply { isIndeterminate = true }
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setProgressMode(false)
    }

    /** Shows the spinner instead of the empty text while [progress] is true. */
    fun setProgressMode(progress: Boolean) {
        progressBar.visibility = if (progress) View.VISIBLE else View.GONE
        textView.visibility = if (progress) View.GONE else View.VISIBLE
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }
}
