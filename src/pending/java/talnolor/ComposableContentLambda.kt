/*
 * Function object that, when invoked with a Composer, renders FavoriteIconSheetContent2 with the
 * captured content and click callbacks.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class ComposableContentLambda(
    private val changed: Int,
    private val content: () -> Unit,
    private val onDoneClick: () -> Unit,
    private val onCancelClick: (Any?) -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored, and only the captured changed value feeds the call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        FavoriteIconSheetContent2(
            content,
            onCancelClick,
            onDoneClick,
            composer,
            updateChangedFlags(changed or 0x1)
        )
    }
}
