package talnolor

import de.talnolor.android.R
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource

/**
 * Item content showing the button that resets the map settings.
 */
internal class SettingsResetItemContent(
    val parentChanged: Int,
    val content: () -> Unit,
) : Lambda<Unit>(3), (ItemScope, ComposerHandle, Int) -> Unit {
    override operator fun invoke(
        itemScope: ItemScope,
        composer: ComposerHandle,
        changed: Int,
    ) {
        // When the masked changed flags equal 16 and the composer is skipping, nothing is read or
        // drawn and the composer jumps to the group end.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1187544255,
                    changed,
                    -1,
                    "de.talnolor.rmv.map.settings.MapSettingsSheetContent.<anonymous>.<anonymous>.<anonymous> (RmvMapSettingsBottomSheetFragment.kt:349)"
                )
            }
            val fillWidth = androidx.compose.foundation.layout.d.f(UiModifier, 0f, 1, null)
            // Each read of the dimensions local sits in its own start/end group pair with this
            // key. Dropping either call would leave the composer's groups unbalanced.
            composer.startGroup(-529962357)
            if (isTraceInProgress()) {
                traceEventStart(
                    -529962357,
                    6,
                    -1,
                    "de.talnolor.rmv.ui.theme.RmvTheme.<get-dimensions> (RmvTheme.kt:46)"
                )
            }
            val dimensionsLocal = LocalRmvDimensions
            val dimensions = composer.consume(dimensionsLocal) as RmvDimensions
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endGroup()
            val topPadding = dimensions.iconLarge
            composer.startGroup(-529962357)
            if (isTraceInProgress()) {
                traceEventStart(
                    -529962357,
                    6,
                    -1,
                    "de.talnolor.rmv.ui.theme.RmvTheme.<get-dimensions> (RmvTheme.kt:46)"
                )
            }
            // Read a second time, in a second group, for the bottom padding.
            val bottomDimensions = composer.consume(dimensionsLocal) as RmvDimensions
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endGroup()
            // Passes topPadding and spacerSubMedium on top of fillWidth, with zeros in the other
            // two size positions.
            val modifier = androidx.compose.foundation.layout.c.m(
                fillWidth,
                0f,
                topPadding,
                0f,
                bottomDimensions.spacerSubMedium,
                5,
                null
            )
            val label = stringResource(
                R.string.haf_rmv_options_reset_settings,
                composer,
                0
            )
            val icon = painterResource(
                R.drawable.haf_rmv_icon_24_reset,
                composer,
                0
            )
            // content is passed first, with the modifier, icon and label built above. The flags
            // argument is derived from parentChanged by a shift, a mask and an or.
            RmvButtonTextLink(
                content,
                modifier,
                icon,
                0L,
                label,
                0L,
                null,
                0L,
                null,
                false,
                null,
                composer,
                parentChanged shr 15 and 14 or 512,
                0,
                2024
            )
            // Closes the trace opened at the start of the body, again only when tracing is on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
