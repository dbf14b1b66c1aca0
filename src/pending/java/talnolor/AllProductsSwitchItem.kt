/*
 * Composable lambda body that draws the "all products" switch in the map settings. When the change
 * mask shows nothing relevant changed and the composer may skip, it skips the whole group.
 * Otherwise it reads RmvDimensions from a composition local inside a replaceable group and builds
 * a modifier from dimensions.verticalPadding. It then calls toggle with the localized label and
 * onToggle. The switch is shown as on only when every quick-selection item is enabled. When
 * tracing is active, trace start and end calls bracket the work.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.maps.pojo.QuickSelectionItem
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

class AllProductsSwitchItem(
    val items: () -> Iterable<QuickSelectionItem>,
    val onToggle: (Boolean) -> Unit,
    val changedBits: Int
) : Function3<ItemScope, GroupComposer, Int, Unit> {
    override fun invoke(scope: ItemScope, composer: GroupComposer, changed: Int) {
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -332724223,
                    changed,
                    -1,
                    "de.talnolor.rmv.map.settings.MapSettingsSheetContent.<anonymous>.<anonymous>.<anonymous> (RmvMapSettingsBottomSheetFragment.kt:319)"
                )
            }
            val modifierCompanion = UiModifier.Companion
            // This group must be closed by endReplaceableGroup before any other content is
            // emitted; the start and end calls must stay balanced.
            composer.startReplaceableGroup(-529962357)
            if (isTraceInProgress()) {
                traceEventStart(
                    -529962357,
                    6,
                    -1,
                    "de.talnolor.rmv.ui.theme.RmvTheme.<get-dimensions> (RmvTheme.kt:46)"
                )
            }
            val dimensions = composer.consume(RmvThemeLocals.localDimensions) as RmvDimensions
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            val modifier = androidx.compose.foundation.layout.c.m(
                modifierCompanion, 0.0f,
                dimensions.verticalPadding, 0.0f, 0.0f, 13, null
            )
            val text = stringResource(R.string.haf_rmv_map_settings_all_products_switch, composer, 0)
            // items() is evaluated on each recomposition, and all returns true for an empty list,
            // so no items means the switch shows as on.
            toggle(
                items().all { it.isEnabled },
                modifier,
                text,
                null,
                null,
                0.0f,
                null,
                onToggle,
                composer,
                changedBits shl 9 and 0x1C00000,
                120
            )
            // Closes the outer trace event opened at the start of this branch.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
