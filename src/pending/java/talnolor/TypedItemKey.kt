/*
 * Holds an item's optional key function, its type function and its composable content, exposing
 * the key and type through ItemRegistry.ItemDescriptor.
 */
package talnolor

import androidx.compose.foundation.layout.BoxScope

internal class TypedItemKey(
    private val key: ((Any?) -> Any?)?,
    private val type: (Any?) -> Any?,
    private val item: (BoxScope, Int, Any?, Composer, Int) -> Unit
) : ItemRegistry.ItemDescriptor {
    fun getItem(): (BoxScope, Int, Any?, Composer, Int) -> Unit {
        return this.item
    }

    // from ItemDescriptor
    override fun getKey(): ((Any?) -> Any?)? {
        return this.key
    }

    // from ItemDescriptor
    override fun getType(): (Any?) -> Any? {
        return this.type
    }
}
