/*
 * Composable function object that calls RmvDialogComposables.RmvBaseDialog again with the dialog
 * arguments it captured, taking the composer from the call.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ContentLambda2(
    private val expanded: Boolean,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val shape: ScreenState,
    private val onClick: () -> Any?,
    private val content: @Composable () -> Unit,
    private val changedFlags: Int,
    private val changedMask: Int,
) : Lambda<Unit>(2), kotlin.jvm.functions.Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed value comes from the captured changedFlags with its lowest bit set, passed
        // through updateChangedFlags, rather than from invoke's own argument. changedMask is
        // forwarded as is.
        RmvDialogComposables.RmvBaseDialog(
            expanded,
            modifier,
            enabled,
            checked,
            shape,
            onClick,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            changedMask,
        )
    }
}
