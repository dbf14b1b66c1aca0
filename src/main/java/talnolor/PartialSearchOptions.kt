/*
 * Loads the partial-search choices from resources, with one formatted time label per value.
 * maxIndex is -1 for an empty array, and defaultIndex is read as is, without a range check.
 */
package talnolor

import android.content.Context

class PartialSearchOptions(val context: Context) {
    val values: IntArray = context.resources.getIntArray(de.talnolor.android.R.array.haf_partialsearch_values)
    val timeLabels: Array<String> = Array(values.size) { index ->
        context.getString(de.talnolor.android.R.string.haf_partialsearch_time_format, values[index])
    }
    val maxIndex: Int = values.size - 1
    val defaultIndex: Int = context.resources.getInteger(de.talnolor.android.R.integer.haf_partial_search_default_index)
}
