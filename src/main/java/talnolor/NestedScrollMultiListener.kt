package talnolor

import androidx.core.widget.NestedScrollView

/**
 * The one scroll listener a NestedScrollView holds (see addScrollListener): hands each scroll change on to every
 * listener added to [listeners], in the order they were added.
 */
class NestedScrollMultiListener : NestedScrollView.OnScrollChangeListener {

    val listeners: MutableList<NestedScrollView.OnScrollChangeListener> = mutableListOf()

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        listeners.forEach { it.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY) }
    }
}
