/*
 * Composable lazy-list item body that draws a reset-settings text link with a reset icon and a
 * string label, spaced by the theme's vertical spacing, and hands content to RmvButtonTextLink as
 * its first argument. The theme dimensions are read inside their own replaceable group and traced
 * separately from the outer item.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource

class ResetSettingsItem(private val flags: Int, private val content: Function0<Unit>) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Nothing changed and skipping is allowed: skip this group
        if (changed and 0x51 == 0x10 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress())
            traceEventStart(859369458, changed, -1, "de.talnolor.rmv.planner.options.RouteOptionsContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RmvRouteOptionsBottomSheet.kt:244)")

        val modifier = Modifier
        // The group must be ended before the dimensions are used, so every start has a matching
        // end and the trace section opened for it is closed inside it.
        composer.startReplaceableGroup(-529962357)

        if (isTraceInProgress())
            traceEventStart(-529962357, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-dimensions> (RmvTheme.kt:46)")

        val dimensions = composer.consume(RmvTheme.LocalDimensions) as Dimensions

        if (isTraceInProgress())
            traceEventEnd()

        composer.endReplaceableGroup()

        // The mask 13 (binary 1101) marks the first, third and fourth values as defaults, so only
        // dimensions.verticalSpacing is passed through.
        val paddedModifier = androidx.compose.foundation.layout.c.m(modifier, 0.0F, dimensions.verticalSpacing, 0.0F, 0.0F, 13, null)
        val label = stringResource(de.talnolor.android.R.string.haf_rmv_options_reset_settings, composer, 0)
        val icon = painterResource(de.talnolor.android.R.drawable.haf_rmv_icon_24_reset, composer, 0)

        // (flags shr 18 and 0xE) moves bits 19 to 21 of flags into bits 1 to 3 of the forwarded
        // mask; for example, flags 0x80000 gives 2, and with 0x200 the mask becomes 0x202.
        RmvButtonTextLink(content, paddedModifier, icon, 0L, label, 0L, null, 0L, null, false, null, composer, (flags shr 18 and 0xE) or 0x200, 0, 2024)

        // Closes the outer trace section opened for this item, matching the start made only when
        // tracing was in progress.
        if (isTraceInProgress())
            traceEventEnd()
    }
}
