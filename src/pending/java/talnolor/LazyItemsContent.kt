/*
 * Draws one row of a lazy list. For the given index it shows that event's EventView, filling the
 * width and calling itemAction with the event on click, followed by a Divider. The $changed flags
 * let the runtime skip the row when neither the scope nor the index changed.
 */
package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import de.talnolor.utils.EventResourceProvider

public class LazyItemsContent(
    val items: List<Event>,
    val resourceProvider: EventResourceProvider,
    val itemAction: (Event) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    public override fun invoke(
        `$this$items`: LazyItemScope,
        it: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$changed` = `$changed`
        // A zero 3-bit slot means the caller did not report whether the scope changed, so the
        // composer is asked: 4 marks it as changed, 2 as unchanged.
        if ((`$changed` and 14) == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        }
        // The same check for the index in the next slot: 32 marks it as changed, 16 as unchanged.
        if ((`$changed` and 112) == 0) {
            `$changed` = `$changed` or (if (`$composer`.changed(it)) 32 else 16)
        }
        // For example, a caller passing $changed 146 avoids both composer queries, the mask leaves
        // 146, and the row is skipped whenever the composer is skipping.
        if ((`$changed` and 731) != 146 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)")
            }
            // Throws IndexOutOfBoundsException when the index is outside items.
            val item = items[it]
            EventView(
                Modifier.fillMaxWidth().clickable { itemAction(item) },
                resourceProvider,
                item,
                `$composer`,
                576,
                0
            )
            Divider(null, 0L, 0.0F, 0.0F, `$composer`, 0, 15)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
