package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A view with a collapsed and an expanded form. [ExpandView] tells its header view which form to
 * show when it expands or collapses.
 */
abstract class ExpandableView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Switches between the collapsed and the expanded form. */
    abstract fun setExpanded(expanded: Boolean)
}
