/*
 * Draws a primary proceed button and a secondary cancel button with localized labels. Proceed
 * forwards the stored state to onProceed; cancel calls onCancel directly.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.talnolor.android.R

/**
 * Buttons of the booking hint dialog.
 *
 * [onProceed] is invoked with the provided [state], which might be null.
 */
class RmvBookingHintContent(
    private val onProceed: (state: ValueHolder2?) -> Unit,
    private val state: ValueHolder2?,
    private val onCancel: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LayoutWeightFactory) {
        val proceedLabel = stringResource(id = R.string.haf_rmv_proceed)
        // Keyed on onProceed and state, so the click lambda is recreated only when either changes,
        // and the button gets the same onClick instance across recompositions.
        val onProceedAction: () -> Unit = remember(onProceed, state) {
            {
                onProceed(state)
            }
        }
        RmvButtonPrimaryDefault(
            onClick = onProceedAction,
            text = proceedLabel
        )

        val cancelLabel = stringResource(id = R.string.haf_rmv_cancel)
        RmvSecondaryButton(
            onClick = onCancel,
            text = cancelLabel
        )
    }
}
