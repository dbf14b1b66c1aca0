package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * A source of map items: once observed it reports the items it adds and removes, until it is disposed, when it
 * reports everything still shown as removed.
 */
interface DataProvider {
    fun observe(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        onItemsAdded: (List<Any?>) -> Unit,
        onItemsRemoved: (List<Any?>) -> Unit,
    )

    fun dispose()
}

/**
 * Reports the data of [removed] entries, then the data of [added] entries, each list only when it holds something, so
 * a consumer drops what went away before it shows what came.
 */
fun notifyItemChanges(
    onItemsRemoved: (List<Any?>) -> Unit,
    removed: Map<*, Any?>,
    onItemsAdded: (List<Any?>) -> Unit,
    added: Map<*, Any?>,
) {
    if (removed.isNotEmpty()) onItemsRemoved(removed.values.toList())
    if (added.isNotEmpty()) onItemsAdded(added.values.toList())
}
