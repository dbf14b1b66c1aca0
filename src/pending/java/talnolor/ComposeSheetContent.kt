/*
 * Composable wrapper that shows bottom sheet content, handing it a close lambda remembered per
 * onClose so it stays the same across recompositions.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ComposeSheetContent(
    private val content: BottomSheetContent, private val onClose: () -> Unit
) {
    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        val close = remember(onClose) { { onClose() } }
        content.show(close)
    }
}
