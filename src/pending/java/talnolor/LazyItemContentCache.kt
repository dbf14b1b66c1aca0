/*
 * Caches one composable content lambda per item key for a lazy list. A cached entry is reused only
 * when both its index and its content type still match; otherwise a new entry replaces it. Each
 * entry builds its lambda on first access and clears it when the composition disposes. At
 * composition time the lambda looks the key up again if items have moved.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReusableContentHost

class LazyItemContentCache(
    private val saveableStateHolder: LazyItemScope2,
    val itemProvider: () -> LazyItemProvider
) {
    private val cache = mutableMapOf<Any, CachedItemContent>()

    /**
     * Example: if key "a" is cached at index 2 and requested at index 3, a new entry replaces it.
     * The same index and type return the same lambda, which keeps its identity stable.
     */
    fun getOrCreateContent(index: Int, key: Any, contentType: Any?): @Composable () -> Unit {
        val cachedItem = cache[key]

        val cachedItemContent = if (cachedItem != null &&
            cachedItem.index == index &&
            cachedItem.contentValue == contentType
        ) {
            cachedItem
        } else {
            CachedItemContent(index, key, contentType).also { cache[key] = it }
        }
        return cachedItemContent.content
    }

    /**
     * Checks the cache first, then the current provider. Returns null for a null key or when the
     * index lookup gives -1.
     */
    fun findItemContent(key: Any?): Any? {

        key ?: return null

        val cachedItem = cache[key]

        if (cachedItem != null) return cachedItem.contentValue

        return itemProvider().let { provider ->
            val index = provider.getIndex(key)
            if (index != -1) provider.getContentType(index) else null
        }
    }

    inner class CachedItemContent(
        index: Int,
        val key: Any,
        val contentValue: Any?
    ) {
        /**
         * Updated when the lambda finds the key at a new position.
         */
        var index = index
            private set

        val content: @Composable () -> Unit
            get() = contentLambda ?: createContent().also { contentLambda = it }

        private var contentLambda: (@Composable () -> Unit)? = null

        private fun createContent(): @Composable () -> Unit = {
            val itemProvider = itemProvider()
            var index = index
            // if the position for the given key has changed, look it up again
            if (index >= itemProvider.itemCount || itemProvider.getKey(index) != key) {
                index = itemProvider.getIndex(key)
                if (index != -1) {
                    this.index = index
                }
            }

            ReusableContentHost(active = index != -1) {
                itemProvider.InvokeSkippableItem(StableWrapper(saveableStateHolder), index, StableWrapper(key))
            }

            DisposableEffect(key) {
                onDispose {
                    // Clearing the lambda makes the next access to content build a fresh one.
                    contentLambda = null
                }
            }
        }
    }
}
