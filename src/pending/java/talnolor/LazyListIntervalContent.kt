package talnolor

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Receiver of a lazy list's content; collects the item lambdas as intervals.
 */
internal class LazyListIntervalContent(content: Lambda1) : LazyListScope, IntervalContent() {

    /**
     * Declared before the init block, because the content lambda adds to it during construction.
     */
    override val intervals = IntervalList<LazyListInterval>()

    init {
        content.invoke(this)
    }

    override fun item(key: Any?, contentType: Any?, content: Lambda3) {
        // A single item is an interval of size 1. A null key leaves the key lambda null instead of
        // wrapping null.
        intervals.addInterval(
            1, LazyListInterval(
                key = key?.let { { key } },
                type = { contentType },
                item = { content() }
            )
        )
    }

    override fun items(
        count: Int,
        key: Lambda1?,
        contentType: Lambda1,
        itemContent: Lambda4
    ) {
        intervals.addInterval(count, LazyListInterval(key, contentType, itemContent))
    }

    var itemList: List<*>? = null
    /**
     * [itemList], or an empty list while it is unset.
     */
    val items: List<*>
        get() = itemList ?: emptyList<Any>()
}
