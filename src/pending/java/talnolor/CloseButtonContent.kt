/*
 * Draws the dialog's close icon as a composable body. It merges change flags for its scope
 * argument and skips itself when nothing changed and the composer allows skipping. Otherwise it
 * builds a modifier from the scope, loads the cross icon and its accessibility text, reads the
 * dialog colors from the composition, and renders an Icon tinted with those colors.
 */
package talnolor

import de.talnolor.android.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The close button icon of the dialog.
 */
object CloseButtonContent :
    Function3<Transformer, Composer, Int, Unit> {

    override fun invoke(
        scope: Transformer,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // With no caller flag for scope, it records 4 if scope changed, otherwise 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Example: changed=16 gives dirty=16|2=18, and 18 and 0x5b is 18, so it skips while
        // composer.skipping is true.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1990015531, dirty, -1,
                    "de.talnolor.rmv.ui.ComposableSingletons\$RmvDialogComposeFragmentKt.lambda-1.<anonymous> (RmvDialogComposeFragment.kt:168)"
                )
            }
            val modifier = scope.transform(
                Modifier,
                SpacingValues.current
            )

            val painter = painterResource(
                R.drawable.haf_rmv_icon_24_close_cross,
                composer, 0
            )
            val contentDescription = stringResource(
                R.string.haf_rmv_alt_text_close_dialog,
                composer,
                0
            )

            // theme colors of the dialog
            composer.startReplaceableGroup(-2006109336)
            if (isTraceInProgress()) {
                traceEventStart(-2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)")
            }
            // The cast throws if the current value is another color type.
            val colors = composer.consume(Colors.current) as RmvColors
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()

            Icon(
                painter,
                contentDescription, modifier, colors.iconTint,
                composer,
                8,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
