/*
 * Caches the draw result produced by a user block. The block runs inside observeReads the first
 * time drawing needs it, and the result is reused on later draws. A layout change or a change to
 * an observed read clears the cache and calls PlacementHelper.refreshPanel.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

internal class CachedDrawNode(
    private val cacheDrawScope: CacheDrawScope,
    var block: CacheDrawScope.() -> Unit
) :
    Modifier.Node(),
    DrawNode,
    ObserverNode,
    DrawCacheParams {
    private var cacheValid = false

    init {
        // Gives the scope this node as its params source for size, density and layout direction.
        cacheDrawScope.cacheParams = this
    }

    override fun invalidateDrawCache() {
        cacheValid = false
        cacheDrawScope.drawResult = null

        PlacementHelper.refreshPanel(this)
    }

    override fun onLayoutChanged() {
        invalidateDrawCache()
    }

    fun getOrBuildDrawResult(): DrawResult {
        if (!cacheValid) {
            // Cleared first so the null check below catches a block that never sets drawResult;
            // the cache then stays invalid.
            cacheDrawScope.drawResult = null
            observeReads {
                cacheDrawScope.block()
            }
            if (cacheDrawScope.drawResult == null) {
                throw IllegalStateException("DrawResult not defined, did you forget to call onDraw?")
            }
            cacheValid = true
        }
        return cacheDrawScope.drawResult!!
    }

    override fun onObservedReadsChanged() {
        invalidateDrawCache()
    }

    override fun size() = requireCoordinator(NodeKind(128)).size.toSize()

    override fun getDensity(): Density {
        return requireDensity()
    }

    override fun getLayoutDirection(): LayoutDirection {
        return requireLayoutDirection()
    }

    override fun DrawScope.draw() {
        val drawResult = getOrBuildDrawResult()

        drawResult.block.invoke(this)
    }
}
