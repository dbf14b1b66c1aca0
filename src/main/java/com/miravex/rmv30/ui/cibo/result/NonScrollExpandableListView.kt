/*
 * The expandable list of a journey leg's intermediate stops inside the journey result's rows
 * (item_cibo_journey_result_leg). It sits inside a scrolling list, so it does not scroll itself but
 * takes the full height of its rows.
 */
package com.miravex.rmv30.ui.cibo.result

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

class NonScrollExpandableListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.expandableListViewStyle,
) : ExpandableListView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest height a MeasureSpec can carry: every row is measured and laid out.
        val fullHeightSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, fullHeightSpec)
    }
}
