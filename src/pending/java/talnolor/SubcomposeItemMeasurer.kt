/*
 * Measures lazy-layout items through subcomposition. The measured results for each index are kept
 * in placeablesCache.
 */
package talnolor

import java.util.HashMap
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.SubcomposeMeasureScope

class SubcomposeItemMeasurer(
    private val itemContentFactory: LazyItemContentCache<*>,
    private val subcomposeMeasureScope: SubcomposeMeasureScope,
): RouteListSource, MeasureScope by subcomposeMeasureScope {

    private val itemProvider = itemContentFactory.itemProvider()
    private val placeablesCache = HashMap<Int, List<LookaheadScope>>()

    /**
     * On the first call for an index, the item's content is subcomposed under its key and each
     * measurable is measured with the constraints. Later calls for that index return the cached
     * list without measuring again.
     */
    override fun loadItems(index: Int, constraints: Long): List<LookaheadScope> =
        placeablesCache[index] ?: itemProvider.getKey(index).let { key ->
            val content = itemContentFactory.getOrCreateContent(index, key, itemProvider.getContentType(index))
            subcomposeMeasureScope.subcompose(key, content).map { it.measure(constraints) }.also { placeablesCache[index] = it }
        }
}
