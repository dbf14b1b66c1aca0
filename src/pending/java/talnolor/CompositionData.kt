package talnolor

import androidx.compose.runtime.Composition

/**
 * Of the properties, only invalidations can be reassigned; the rest are fixed at construction.
 */
internal class CompositionData(
    content: AbstractPlaceholder,
    val key: Any?,
    val composition: Composition,
    val slotTable: SlotTable,
    val anchor: Anchor,
    var invalidations: MutableList<Any?>,
    val locals: PersistentCompositionLocalMap,
) {
    // The content passed to the constructor is not retained.
    val content: AbstractPlaceholder?
        get() = null
}
