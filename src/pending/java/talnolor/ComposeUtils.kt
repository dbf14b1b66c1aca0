package talnolor

import androidx.compose.runtime.Composition
import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionContext

object ComposeUtils {
    /**
     * Creates a [Composition] from the given [applier] into the [parent] context.
     */
    fun createComposition(applier: Applier<*>, parent: CompositionContext): Composition {
        return CompositionImpl(parent, applier)
    }

    /**
     * Delegates to [addToMultiMapInternal].
     */
    fun addToMultiMap(map: HashedArrayMap, contextForAdding: Any?, contract: Any?) {
        addToMultiMapInternal(map, contextForAdding, contract)
    }

    /**
     * Shared marker object.
     */
    val placeholder: Any = Any()

    /**
     * Adding a [contract] to the [contextForAdding] in the [map]
     */
    fun addToMultiMapInternal(map: HashedArrayMap, contextForAdding: Any?, contract: Any?) {
        // Each key maps to a Filter of contracts, created on first add. If a key is present but
        // mapped to null, the contract is dropped.
        if (map.containsKey(contextForAdding)) {
            val set = map.get(contextForAdding) as Filter?
            set?.add(contract)
        } else {
            val set = Filter()
            set.add(contract)
            map.put(contextForAdding, set)
        }
    }
}
